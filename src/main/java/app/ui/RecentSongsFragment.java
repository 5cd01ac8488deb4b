/*
 * Shows the recently played songs in a searchable list. onCreateView prepares an empty songs list
 * and the RecyclerView, then starts RecentSongsLoadTask. That task fills songs from FavoritesStore
 * off the main thread, then installs the adapter and calls updateEmptyState. Taps reach songLoader
 * through RecentItemListener, and RecentPlayListener copies songs into the shared PlaybackState
 * queue under category "recent" before playback. Text from the menu's SearchView filters the
 * adapter through RecentSearchListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;

import app.adapters.SongAdapter;
import app.models.Album;
import app.models.Song;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentSongsFragment extends Fragment {
    SongAdapter adapter;
    /**
     * Queue source tag that RecentPlayListener compares with PlaybackState.queueSource.
     */
    String category;
	/**
	 * Source of the recent songs; RecentSongsLoadTask reads it on a background thread.
	 */
	FavoritesStore favorites;
	private FrameLayout emptyView;
	/**
	 * Package-visible because RecentSongsLoadTask sets the adapter on it.
	 */
	RecyclerView recyclerView;
	SearchView searchView;
	SearchView.OnQueryTextListener queryListener;
	ApiClient songLoader;
	ArrayList<Song> songs;

	public RecentSongsFragment() {
		category = "recent";
		queryListener = new RecentSearchListener( this);
	}

	@Override
	public void onStart() {
        super.onStart();
        EventBus.getInstance().register( this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister( this);
        super.onStop();
    }

	/**
	 * Called from RecentSongsLoadTask after the load; with zero songs it swaps the list for a
	 * no-data panel.
	 */
	public void updateEmptyState() {
		if (songs.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			return;
		}
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) requireContext().getSystemService("layout_inflater");
		View inflate = layoutInflater.inflate( R.layout.layout_err_nodata, null);
		// The retry button is hidden; the recent list is loaded only once per view.
		inflate.findViewById( R.id.btn_empty_try).setVisibility(View.GONE);
		emptyView.addView(inflate);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        // The sticky event is removed after handling so it is not delivered again on the next
        // registration.
        // Delivered at registration too, before the first load has made the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        EventBus.getInstance().removeStickyEvent( album);
    }

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate( R.layout.fragment_recent_songs, viewGroup, false);
		// Without this call, onCreateOptionsMenu is not invoked and the search view is never
		// wired.
		setHasOptionsMenu(true);
		favorites = new FavoritesStore( getActivity());
		songLoader = new ApiClient( getActivity(), new  RecentPlayListener(this));
		songs = new ArrayList<>();
		emptyView = (FrameLayout) inflate.findViewById(R.id.fl_empty);
		recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_recent);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity());
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		// Started after songs and recyclerView are set, because the task writes into songs and
		// sets the adapter on recyclerView. The adapter stays null until the task finishes, and
		// the search and event handlers check for that.
		new RecentSongsLoadTask(this).execute();
		return inflate;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		// Clearing first leaves only the items from menu_search in the menu.
		menu.clear();
		menuInflater.inflate( R.menu.menu_search, menu);
		// SHOW_AS_ACTION_IF_ROOM | SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
		MenuItemCompat.setShowAsAction( menu.findItem( R.id.menu_search), 9);
		searchView = (SearchView) menu.findItem( R.id.menu_search).getActionView();
		this.searchView.setOnQueryTextListener(this.queryListener);
		super.onCreateOptionsMenu(menu, menuInflater);
	}
}
