/*
 * Receives the home request's start signal, then its status and parsed lists together in one call.
 */
package app.callbacks;

import java.util.ArrayList;

import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

/**
 * Reply of the home request.
 */
public interface HomeDataCallback {
    void showLoading();

    void onHomeLoaded(String success, ArrayList<Banner> banners, ArrayList<Album> albums, ArrayList<Artist> artists,
                      ArrayList<Song> songs);
}
