/*
 * Shows one server playlist's songs and pages through them. onCreate reads the PlaylistItem extra,
 * fills the header and adds a ServerPlaylistScrollListener, then loadSongs fetches page pageIndex
 * with a SongsTask whose reply goes to a SongListLoadListener. updateSongList creates the adapter
 * on the first call and only refreshes it after that. showErrorState shows a retry view when
 * nothing is listed. reloadSongs resets the paging fields and starts again. A row tap goes through
 * SongByServerItemListener to apiClient.handleClick, which ends in the ServerSongPlayHandler.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.zaldarel.utils.ApiClient;

import app.adapters.SongAdapter;
import app.models.PlaylistItem;
import app.models.Song;
import app.tasks.SongsTask;

import java.util.ArrayList;

/**
 * The songs of one server playlist (extra "item"), loaded page by page, with a filter box.
 */
public class SongByServerPlaylistActivity extends AppCompatActivity {

    /**
     * Built with a ServerSongPlayHandler, so a tap forwarded by SongByServerItemListener reaches
     * that handler after the interstitial count.
     */
    ApiClient apiClient;
    SongAdapter songAdapter;
    /**
     * A null entry at the end is the loading row while the next page is fetched.
     */
    ArrayList<Song> songList = new ArrayList<>();
    RecyclerView recyclerView;
    View headerView, loadingView;
    TextView titleTextView, infoView;
    ImageView coverView;
    FrameLayout emptyContainer;
    SearchView searchView;
    /**
     * errorMessage picks the error layout in showErrorState, which matches it by text against the
     * string resources.
     */
    String playlistId, errorMessage;
    /**
     * Sent as the request's "page" part. It starts at 1 and reloadSongs puts it back to 1.
     */
    int pageIndex = 1;
    boolean isLoading = false, isLoadingMore = false, noMoreSongs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_playlist);
        // The "item" extra must be a PlaylistItem; a missing one fails at playlist.getId().
        PlaylistItem playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        playlistId = playlist.getId();
        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        // The action bar title stays blank because the playlist name goes into the header's title
        // view.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        apiClient = new ApiClient(this, new ServerSongPlayHandler(this));
        headerView = findViewById(R.id.ll_playlist_header);
        titleTextView = findViewById(R.id.tv_playlist_title);
        infoView = findViewById(R.id.tv_playlist_info);
        coverView = findViewById(R.id.iv_playlist_cover);
        loadingView = findViewById(R.id.pb_playlist_songs);
        emptyContainer = findViewById(R.id.fl_empty);
        recyclerView = findViewById(R.id.rv_playlist_songs);
        titleTextView.setText(playlist.getName());
        // A null or empty image leaves the cover view as the layout set it.
        if (playlist.getImage() != null && !playlist.getImage().isEmpty()) {
            Picasso.get().load(playlist.getImage()).placeholder(R.drawable.placeholder_song).into(coverView);
        }
        ((AppBarLayout) findViewById(R.id.appbar_playlist)).addOnOffsetChangedListener(new AppBarFadeListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ServerPlaylistScrollListener(this, layoutManager));
        // Loads the first page; the scroll listener is already attached when the reply arrives.
        loadSongs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByServerSearchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void loadSongs() {
        // With no network, no task starts. errorMessage gets the not-connected text, which
        // showErrorState maps to the internet error layout.
        if (apiClient.isNetworkAvailable()) {
            // playlistId goes in the fifth text argument, so it travels as "s6"; the null file
            // means no image part is added.
            new SongsTask(new SongListLoadListener(this), apiClient.buildRequest("playlist_songs", pageIndex,
                    "", "", "", "", playlistId, "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            showErrorState();
        }
    }

    /**
     * Starts the list again from its first page (the error view's button).
     */
    final void reloadSongs() {
        // Clearing the list comes before loadSongs. Otherwise showErrorState would return early on
        // the old songs, and the next page would be appended to them.
        songList.clear();
        pageIndex = 1;
        noMoreSongs = false;
        isLoadingMore = false;
        // The adapter is still null if no page has loaded yet.
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
        loadSongs();
    }

    final void updateSongList() {
        if (songAdapter == null) {
            // Created once, here; the "online" type and the item listener are fixed at that point.
            songAdapter = new SongAdapter(this, songList, new SongByServerItemListener(this), "online");
            recyclerView.setAdapter(songAdapter);
        } else {
            songAdapter.notifyDataSetChanged();
        }
        // songList.size() counts every entry, including a trailing null loading row if one is
        // present when this runs.
        infoView.setText(getString(R.string.lib_song_count, songList.size()));
        emptyContainer.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * With songs on screen (the last page was empty) the list stays; otherwise the error view that
     * matches errorMessage shows, with a retry button.
     */
    final void showErrorState() {
        if (songList.size() > 0) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        // Removing the old views first keeps repeated errors from stacking views in the container.
        emptyContainer.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // A message that matches neither the internet nor the server string falls through to the
        // no-data layout.
        if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
            view = inflater.inflate(R.layout.layout_err_internet, null);
        } else if (errorMessage.equals(getString(R.string.err_server))) {
            view = inflater.inflate(R.layout.layout_err_server, null);
        } else {
            view = inflater.inflate(R.layout.layout_err_nodata, null);
        }
        ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
        // The retry button is rebuilt with every error view because the old view was removed
        // above.
        view.findViewById(R.id.btn_empty_try).setOnClickListener(new SongByServerRetryListener(this));
        emptyContainer.addView(view);
    }
}
