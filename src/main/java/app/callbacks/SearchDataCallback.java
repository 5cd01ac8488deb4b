package app.callbacks;

import java.util.ArrayList;

import app.models.Album;
import app.models.Artist;
import app.models.Song;

/**
 * Reply of the search request (a few songs, artists and albums).
 */
public interface SearchDataCallback {
    void showLoading();

    /**
     * success is the server's status string, not a boolean.
     */
    void onResultsLoaded(String success, ArrayList<Song> songs, ArrayList<Artist> artists, ArrayList<Album> albums);
}
