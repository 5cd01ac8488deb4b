/*
 * Loads the recent songs for RecentSongsFragment. The background step appends them from
 * FavoritesStore to the fragment's songs. The main-thread step builds the adapter and empty state
 * only while the fragment is attached.
 */
package app.ui;

import android.os.AsyncTask;

import com.zaldarel.utils.PlaybackState;

import app.adapters.SongAdapter;

class RecentSongsLoadTask extends AsyncTask<String, String, String> {
	final RecentSongsFragment fragment;
	
    RecentSongsLoadTask(RecentSongsFragment recentSongsFragment) {
        fragment = recentSongsFragment;
    }

    @Override
    protected String doInBackground(String... strArr) {
	    fragment.songs.addAll( fragment.favorites.getRecentSongs(true, PlaybackState.recentSongsLimit));

	    return null;
    }

    @Override
    protected void onPostExecute(String str) {
        // getActivity() is null once the fragment is detached, so the views are left untouched
        // then.
        if (this.fragment.getActivity() != null) {
            fragment.adapter = new SongAdapter( fragment.getActivity(), fragment.songs, new RecentItemListener( this), "online");
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.updateEmptyState();
        }
        super.onPostExecute(str);
    }
}
