/*
 * Shows a paged song list fetched from the server, with search and error panels. onCreateView
 * resets paging, attaches PagingScrollListener and calls loadSongs. loadSongs runs a SongsTask
 * built by songLoader for the current action, page and searchText, or shows the no-internet panel
 * when offline. SongFetchCallback appends each page to songs, advances page and calls
 * refreshAdapter. Empty or failed loads set errorMessage, and updateEmptyState then picks the
 * matching panel with a retry button. Taps reach songLoader through OnlineItemListener, and
 * playback goes through OnlineSongPlayListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;

import app.adapters.SongAdapter;
import app.models.Album;
import app.models.Song;
import app.tasks.SongsTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineSongsFragment extends Fragment {
    SongAdapter adapter;
	String category;
	/**
	 * The server action and search text of the list; SearchSongsFragment lists song search results.
	 */
	String action = "all_songs", searchText = "";
	/**
	 * Read by updateEmptyState whenever songs is empty; only the exact no-songs, no-internet and
	 * server error strings select a panel.
	 */
	String errorMessage;
	FrameLayout emptyView;
	/**
	 * Cleared by SongFetchCallback once a response arrives while the fragment is attached.
	 */
	Boolean loading;
	/**
	 * Set when the server returns an empty page; reset to false each time the view is created.
	 */
	Boolean noSongs;
	/**
	 * Next page to request; starts at 1, and SongFetchCallback adds 1 after each non-empty page.
	 */
	int page;
	/**
	 * When true, SongFetchCallback.onStart drops the last row before fetching, and refreshAdapter
	 * only notifies the existing adapter.
	 */
	Boolean paging;
	CircularProgressBar progressBar;
	SearchView.OnQueryTextListener queryListener;
	RecyclerView recyclerView;
	ApiClient songLoader;
	ArrayList<Song> songs;

	public OnlineSongsFragment() {
		page = 1;
		category = "all";
		noSongs = false;
		paging = false;
		loading = false;
		queryListener = new OnlineSearchListener(this);
	}
	
	final void loadSongs() {
		if (songLoader.isNetworkAvailable()) {
			// Only action, page and searchText vary between requests; every other request field is
			// passed empty or null.
			new SongsTask(new SongFetchCallback(this), songLoader.buildRequest(action, page, "", "", searchText, "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
		} else {
			// Offline, no request is made; the no-internet text drives updateEmptyState to the
			// internet error panel.
			errorMessage = getString(R.string.err_internet_not_conn);
			updateEmptyState();
		}
	}

	final void refreshAdapter() {
		// On the first page a new adapter is made over songs and the empty state is checked. Later
		// pages grow the same list, so a notify is enough: for example, 10 songs then 10 more
		// gives 20 rows on the same adapter.
		if (!paging) {
			adapter = new SongAdapter(getActivity(), songs, new OnlineItemListener(this),"online");
			recyclerView.setAdapter(adapter);
			updateEmptyState();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
        super.onStart();
        // Registered between onStart() and onStop() so events are only delivered while this pairing is
        // active.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

	public void updateEmptyState() {
		if (songs.size() > 0) {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			return;
		}
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.removeAllViews();
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
		View view = null;
		// The panel is chosen by comparing errorMessage with the resource strings, so it must hold
		// one of these three texts exactly.
		if (errorMessage.equals(getString(R.string.err_no_songs_found))) {
			view = layoutInflater.inflate(R.layout.layout_err_nodata, null);
		} else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
			view = layoutInflater.inflate(R.layout.layout_err_internet, null);
		} else if (errorMessage.equals(getString(R.string.err_server))) {
			view =  layoutInflater.inflate(R.layout.layout_err_server, null);
		}
		((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
		// Every error panel gets a retry button that calls loadSongs again.
		view.findViewById(R.id.btn_empty_try).setOnClickListener(new OnlineRetryListener( this));
		emptyView.addView(view);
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
        View inflate = layoutInflater.inflate( R.layout.activity_song_by_cat, viewGroup, false);
        songLoader = new ApiClient( getActivity(), new OnlineSongPlayListener(this));
        songs = new ArrayList<>();
        // A new view starts a new list, so paging starts again from the first page.
        page = 1;
        paging = false;
        noSongs = false;
        emptyView = (FrameLayout) inflate.findViewById(R.id.fl_empty);
        progressBar = (CircularProgressBar) inflate.findViewById(R.id.pb_song_by_cat);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_song_by_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator( new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Paging is driven by scrolling through PagingScrollListener, which receives this fragment
        // and its layout manager.
        recyclerView.addOnScrollListener(new PagingScrollListener(this, linearLayoutManager));
        // Called only after emptyView, progressBar and recyclerView are assigned, because the
        // fetch callbacks and updateEmptyState use them.
        loadSongs();
        setHasOptionsMenu(true);
        return inflate;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only the items from menu_search in the menu.
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        // SHOW_AS_ACTION_IF_ROOM | SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), 9);
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setOnQueryTextListener(this.queryListener);
    }
}
