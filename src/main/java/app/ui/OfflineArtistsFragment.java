/*
 * Lists the device's music artists from MediaStore in a three-column grid. They are loaded off the
 * main thread the first time the fragment becomes visible with its view built. Artists are stored
 * in the shared PlaybackState.artists list, which is reused rather than queried again when it
 * already has items. LoadArtistsTask fills that list and then calls bindAdapter, which builds a
 * CategoryAdapter on it and sets loaded. An empty list shows a no-artists message with the retry
 * button hidden. The search menu item filters the adapter through queryListener.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.models.Artist;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class OfflineArtistsFragment extends Fragment {

    CategoryAdapter adapter;
    ApiClient apiClient;
    private FrameLayout emptyContainer;
    private CircularProgressBar progressBar;
    /**
     * Set in onCreateView and shown as is by the empty view.
     */
    private String emptyMessage = "";
    private RecyclerView recyclerView;
    /**
     * Becomes true only inside bindAdapter, once the adapter exists.
     */
    private Boolean loaded = false;
    SearchView searchView;
    SearchView.OnQueryTextListener queryListener = new ArtistsSearchListener(this);

    /**
     * Runs on LoadArtistsTask's background thread and appends one Artist per cursor row: the row
     * id as a string, the artist name, and the literal text "null" for the other two fields. Any
     * failure is caught and printed, keeping the rows added before it.
     */
    private void loadArtists() {
        try {
            Uri uri = android.provider.MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{MediaStore.Audio.Artists._ID,
                    MediaStore.Audio.Artists.ARTIST};
            // No selection, arguments or sort order are given, so every artist row is returned in
            // the provider's default order.
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                // moveToFirst is false for an empty result, so no artists are added.
                if (cursor.moveToFirst()) {
                    do {
                        // Each column index is looked up by name on every row. The id is read as a
                        // long and then turned into a string.
                        String artistId = String.valueOf(cursor.getLong(cursor.getColumnIndex(projection[0])));
                        String artistName = cursor.getString(cursor.getColumnIndex(projection[1]));

                        Artist album = new Artist(artistId, artistName, "null", "null");
                        PlaybackState.artists.add(album);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the adapter only once. Later calls set it on the list and refresh the empty or list
     * view.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new CategoryAdapter(getActivity(), PlaybackState.artists);
            // Setting loaded stops setUserVisibleHint from starting another load task on later
            // visibility changes.
            loaded = true;
        }
        recyclerView.setAdapter(adapter);
        refreshEmptyView();
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible_) {
        // The recyclerView check skips hints that arrive before onCreateView, because the task's
        // onPreExecute changes these views.
        if (isFragmentVisible_ && recyclerView != null && !loaded) {
            new LoadArtistsTask().execute();
        }
        super.setUserVisibleHint(isFragmentVisible_);
    }

    /**
     * The choice depends only on the size of PlaybackState.artists. When it is empty, the
     * container's content is replaced by the no-data layout showing emptyMessage.
     */
    public void refreshEmptyView() {
        if (PlaybackState.artists.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls replace the message layout instead of stacking
            // copies of it.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) requireContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_err_nodata, null);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(emptyMessage);
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(view);
        }
    }

    /**
     * Returns a new fragment with no arguments set.
     */
    public static OfflineArtistsFragment newInstance(int index) {
        OfflineArtistsFragment fragment = new OfflineArtistsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the categories layout, so the pb_cat, fl_empty and rv_cat ids below come from it.
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        apiClient = new ApiClient(getActivity(), new OfflineArtistOpenListener(this));
        emptyMessage = getString(R.string.err_no_artist_found);

        progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        emptyContainer = (FrameLayout) view.findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_cat);
        // No span lookup is set, so every artist takes one of the three columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new ArtistsItemClickListener(this)));
        // A view made again for a fragment that already loaded shows the artists it has.
        if (loaded) {
            bindAdapter();
        }

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items left by other screens, so only this fragment's search item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(queryListener);
    }

    /**
     * Shows the progress bar on the main thread, fills the shared list in the background, then
     * binds the adapter back on the main thread.
     */
    class LoadArtistsTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // A list that already has items is reused as is, so a second run neither queries again
            // nor adds duplicate artists.
            if (PlaybackState.artists.size() == 0)
                loadArtists();
            return null;
        }

        @Override
        protected void onPreExecute() {
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String results) {
            // The fragment may have been detached by the time the query finishes. bindAdapter's
            // empty view needs a context, so the task stops here.
            if (getActivity() == null) {
                return;
            }
            bindAdapter();
            progressBar.setVisibility(View.GONE);
        }
    }

}
