/*
 * Handles the home screen's data request. showLoading hides the content and error views behind the
 * spinner. onHomeLoaded fills the fragment's shared lists, builds one adapter per section and
 * shows the content. If no queue exists yet, the loaded songs become the play queue with the first
 * one set as current. In every case itemClickHandler.onLoadFinished is called at the end with the
 * fragment's refreshRequest flag.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.BaseActivity;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.PlaybackState;

import app.adapters.HomeAlbumAdapter;
import app.adapters.ArtistAdapter;
import app.adapters.HomePagerAdapter;
import app.adapters.ItemListAdapter;
import app.callbacks.HomeDataCallback;
import app.models.Album;
import app.models.Artist;
import app.models.Banner;
import app.models.Song;

import java.util.ArrayList;

class HomeLoadListener implements HomeDataCallback {
    final HomeFragment home;

    HomeLoadListener(HomeFragment homeFragment) {
        home = homeFragment;
    }

    @Override
    public void showLoading() {
        home.emptyLayout.setVisibility(View.GONE);
        home.contentLayout.setVisibility(View.GONE);
        home.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHomeLoaded(String success, ArrayList<Banner> banners, ArrayList<Album> albums,
                             ArrayList<Artist> artists, ArrayList<Song> songs) {

        // A null getActivity() means the fragment has no host any more, so no view is touched;
        // onLoadFinished below still runs either way.
        if(home.getActivity() != null) {
            if (success.equals("1")) {
                // The lists are appended to, so anything already in them stays ahead of the new
                // items.
                home.banners.addAll(banners);
                home.albums.addAll(albums);
                home.artists.addAll(artists);
                home.songs.addAll(songs);
                // Recent songs come from home.favorites, not from this response, and are capped at
                // PlaybackState.recentSongsLimit.
                home.recentSongs.addAll(home.favorites.getRecentSongs(true, PlaybackState.recentSongsLimit));

                // Use the loaded songs as the playing queue if nothing is queued yet
                if (PlaybackState.playQueue.size() == 0 && songs.size() > 0) {
                    PlaybackState.playQueue.addAll(songs);
                    ((BaseActivity) home.getActivity()).setCurrentSong(PlaybackState.playQueue.get(0), "home");
                }

                home.showSections();
                home.pagerAdapter = new HomePagerAdapter(home.getActivity(), home.banners, home.itemClickHandler);
                home.viewPager.setAdapter(home.pagerAdapter);
                // With more than two banners the pager opens on its second page; for example, with
                // three banners item 1 is shown first.
                if (home.pagerAdapter.getCount() > 2) {
                    home.viewPager.setCurrentItem(1);
                }

                home.artistAdapter = new ArtistAdapter(home.artists);
                home.artistsRecyclerView.setAdapter(home.artistAdapter);

                // The trending and recent lists share ItemListAdapter, but each gets its own
                // listener object built around this callback.
                home.songsAdapter = new ItemListAdapter(home.getActivity(), home.songs, new SongListItemListener(this));
                home.songsRecyclerView.setAdapter(home.songsAdapter);

                home.recentAdapter = new ItemListAdapter(home.getActivity(), home.recentSongs, new RecentListItemListener(this));
                home.recentRecyclerView.setAdapter(home.recentAdapter);

                home.albumAdapter = new HomeAlbumAdapter(home.albums);
                home.albumsRecyclerView.setAdapter(home.albumAdapter);

                home.contentLayout.setVisibility(View.VISIBLE);
                // errorMessage is set even on success, ready for any later empty state.
                home.errorMessage = home.getString(R.string.err_no_artist_found);
            } else {
                home.errorMessage = home.getString(R.string.err_server);
                // Only a failed load shows the empty state from here.
                home.updateEmptyState();
            }

            home.progressBar.setVisibility(View.GONE);
        }
        home.itemClickHandler.onLoadFinished(home.refreshRequest);
    }
}
