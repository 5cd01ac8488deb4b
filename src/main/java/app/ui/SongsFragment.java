/*
 * Keeps the offline playlists read from FavoritesStore in one list shared with a PlaylistAdapter.
 * Every onResume reloads them through loadSongs, which clears and refills the list, notifies the
 * adapter and lets updateSongs choose between the list and the empty view. The options menu
 * replaces any existing items with a search field, whose text goes to SongsSearchListener, and an
 * add item that opens the create dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.FavoritesStore;

import app.adapters.PlaylistAdapter;
import app.models.PlaylistItem;

import java.util.ArrayList;

/**
 * The offline playlists: listed, filtered, created in a dialog, opened.
 */
public class SongsFragment extends Fragment {
    PlaylistAdapter adapter;
    SearchView searchView;
    /**
     * The same object is handed to the adapter in onCreateView, and loadSongs refills it in place
     * rather than replacing it.
     */
    ArrayList<PlaylistItem> playlists = new ArrayList<>();
    FavoritesStore apiClient;
    ApiClient songActions;
    private RecyclerView recyclerView;
    private FrameLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        apiClient = new FavoritesStore(getActivity());
        songActions = new ApiClient(getActivity(), new SongsItemClickListener(this));
        recyclerView = view.findViewById(R.id.rv_songs);
        emptyView = view.findViewById(R.id.fl_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PlaylistAdapter(getActivity(), playlists, new SongsAdapterListener(this), false);
        recyclerView.setAdapter(adapter);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A playlist opened from here may have been deleted or changed meanwhile.
        loadSongs();
    }

    /**
     * Reads the offline playlists again.
     */
    void loadSongs() {
        // Clearing first keeps playlists read on earlier resumes from appearing twice.
        playlists.clear();
        playlists.addAll(apiClient.getPlaylists(false));
        // The adapter is notified before updateSongs, so the list is current when it is made
        // visible.
        adapter.notifyDataSetChanged();
        updateSongs();
    }

    /**
     * Shows the list, or the no-data view with a retry that reads the playlists again.
     */
    void updateSongs() {
        if (playlists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Each empty resume builds a fresh message, and the old one is removed so they do not pile
        // up.
        emptyView.removeAllViews();
        // Inflated against emptyView so it gets that parent's layout parameters, but not attached,
        // since addView below attaches it.
        View view = getLayoutInflater().inflate(R.layout.layout_err_nodata, emptyView, false);
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_playlist_found));
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new SongsRetryClickListener(this));
        emptyView.addView(view);
    }

    /**
     * Asks for the new playlist's name; the keyboard opens once the input is laid out.
     */
    void showCreateDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.layout_create_playlist);
        EditText input = dialog.findViewById(R.id.et_playlist_name);
        dialog.findViewById(R.id.button_create_ok).setOnClickListener(new CreatePlaylistClickListener(this, input, dialog));
        dialog.findViewById(R.id.button_create_cancel).setOnClickListener(new DialogCancelClickListener(this, dialog));
        dialog.show();
        // The keyboard service is looked up here and handed to the runnable together with the
        // input field.
        input.post(new ShowKeyboardRunnable(this, input,
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing drops any items already in the menu, so only the playlist menu's search and add
        // items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_playlists, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongsSearchListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_playlist) {
            showCreateDialog();
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
