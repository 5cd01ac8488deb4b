/*
 * Shows the locally stored favorite songs in a searchable list. onCreateView reads the favorites
 * from FavoritesStore into songs, builds a SongAdapter over that list, and shows either the list
 * or a no-data panel. Taps go through FavItemListener to songLoader. Its FavPlayListener copies
 * songs into the shared PlaybackState queue under category "fav" and starts PlayerService. The
 * menu's SearchView feeds FavSearchListener, which filters the adapter, and while the fragment is
 * started, sticky Album events refresh the rows.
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

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteSongsFragment extends Fragment {
    SongAdapter adapter;
    /**
     * Queue source tag. FavPlayListener compares it with PlaybackState.queueSource to decide
     * whether to rebuild the play queue.
     */
    String category;
	private RecyclerView recyclerView;
	private FrameLayout emptyView;
	private CircularProgressBar progressBar;
	/**
	 * Set only in onCreateOptionsMenu; FavSearchListener reads its iconified state before
	 * filtering.
	 */
	SearchView searchView;
	SearchView.OnQueryTextListener queryListener;
    ApiClient songLoader;
	/**
	 * The same list object backs the adapter and is copied into the play queue, so a row index
	 * matches a queue position when the queue is rebuilt.
	 */
	ArrayList<Song> songs;

	public FavoriteSongsFragment() {
		category = "fav";
		queryListener = new FavSearchListener(this);
	}
	
	@Override
	public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events arrive only between
        // onStart and onStop.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album album) {
        adapter.notifyDataSetChanged();
        // Removing the sticky Album after refreshing keeps it from being delivered again at the
        // next registration in onStart.
        EventBus.getInstance().removeStickyEvent( album);
    }
	
	@Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate( R.layout.activity_song_by_cat, viewGroup, false);
        FavoritesStore localDataStore = new FavoritesStore( getActivity());
        songLoader = new ApiClient( getActivity(), new FavPlayListener(this));
        songs = new ArrayList<>();
        // Favorites are read on the calling thread, and only here, so later changes to the store
        // appear only when the view is created again.
        songs.addAll(localDataStore.getFavorites());
        emptyView = (FrameLayout) inflate.findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) inflate.findViewById(R.id.pb_song_by_cat);
        // No network load runs for favorites, so the progress bar stays hidden.
        progressBar.setVisibility(View.GONE);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SongAdapter(getActivity(), songs, new FavItemListener(this), "fav");
        recyclerView.setAdapter(adapter);
        // With at least one favorite the list is shown; with zero, the list is hidden and fl_empty
        // gets a no-data panel instead.
        if (songs.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Any children already in fl_empty are dropped, so only the no-data panel shows.
            emptyView.removeAllViews();
            LayoutInflater layoutInflater2 = (LayoutInflater) requireContext().getSystemService("layout_inflater");
            View inflate2 = layoutInflater2.inflate( R.layout.layout_err_nodata, null);
            // The retry button is hidden because there is no load to repeat for local favorites.
            inflate2.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyView.addView(inflate2);
        }
        // Without this call, onCreateOptionsMenu is not invoked and the search view is never
        // wired.
        setHasOptionsMenu(true);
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
