/*
 * Shows one of the user's playlists, read from FavoritesStore, under a collapsing header that
 * holds its name, song count and the first song's art. onCreate loads the songs once into
 * songList, which the adapter shares. The adapter runs in "playlist" mode with this playlist's id,
 * and onListComplete redraws the count and the empty state. Search, header collapse and app-bar
 * offset changes are handled by listener objects built with this activity.
 */
package com.zaldarel.tutucamilomusic;

import android.os.Bundle;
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
import com.zaldarel.utils.FavoritesStore;

import app.adapters.SongAdapter;
import app.models.PlaylistItem;
import app.models.Song;

import java.util.ArrayList;

/**
 * The songs of one of the user's own playlists (extra "item"), kept on the device; a song's menu
 * removes it from the playlist.
 */
public class SongByMyPlaylistActivity extends AppCompatActivity {

    SongAdapter adapter;
    SearchView searchView;
    AppBarLayout appBarLayout;
    TextView titleText, headerInfoView;
    ImageView headerArtView;
    /**
     * Created in onCreate and kept in a field; the adapter itself is given
     * SongByMyPlaylistAdapterListener instead.
     */
    SongByMyPlaylistPlayListener playClickListener;
    String playlistId;
    /**
     * The same list object the adapter shows. Songs are read into it once in onCreate, and there
     * is no reload on resume.
     */
    ArrayList<Song> songList;
    RecyclerView recyclerView;
    FrameLayout emptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_playlist);
        // The "item" extra is required: its id drives the store query and its name fills the
        // header title.
        PlaylistItem playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        playlistId = playlist.getId();
        Toolbar toolbar = findViewById(R.id.toolbar_playlist);
        setSupportActionBar(toolbar);
        // The toolbar title is left blank; the playlist name appears in the header's own text view
        // instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appBarLayout = findViewById(R.id.appbar_playlist);
        titleText = findViewById(R.id.tv_playlist_title);
        headerInfoView = findViewById(R.id.tv_playlist_info);
        headerArtView = findViewById(R.id.iv_playlist_cover);
        recyclerView = findViewById(R.id.rv_playlist_songs);
        emptyContainer = findViewById(R.id.fl_empty);
        titleText.setText(playlist.getName());
        appBarLayout.addOnOffsetChangedListener(new SongByMyPlaylistOffsetListener(this));

        songList = new FavoritesStore(this).getPlaylistSongs(playlistId, true);
        // Header art loads only when the first song has a non-empty image; otherwise the header
        // keeps the image from its layout.
        if (songList.size() > 0 && songList.get(0).getImage() != null && !songList.get(0).getImage().isEmpty()) {
            Picasso.get().load(songList.get(0).getImage()).placeholder(R.drawable.placeholder_song).into(headerArtView);
        }
        playClickListener = new SongByMyPlaylistPlayListener(this);
        adapter = new SongAdapter(this, songList, new SongByMyPlaylistAdapterListener(this), "playlist");
        // The playlist id is given to the adapter after construction and before the list is
        // attached.
        adapter.playlistId = playlistId;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Called once here so that an empty playlist shows its empty view from the start.
        onListComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByMyPlaylistQueryListener(this));
        // Opening the search box folds the header away to make room for the list.
        searchView.setOnSearchClickListener(new SongByMyPlaylistCollapseListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; any other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the song count, and shows the empty view once the last song is gone.
     */
    void onListComplete() {
        // The count goes through the lib_song_count format: three songs fill it with 3.
        headerInfoView.setText(getString(R.string.lib_song_count, songList.size()));
        if (songList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            // Inflated against the container but not attached, so it takes the container's layout
            // params. removeAllViews above keeps only one empty view in place.
            View view = getLayoutInflater().inflate(R.layout.layout_err_nodata, emptyContainer, false);
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(getString(R.string.err_no_songs_found));
            // The retry button is hidden because the songs are on the device, so there is nothing
            // to fetch again.
            view.findViewById(R.id.btn_empty_try).setVisibility(View.GONE);
            emptyContainer.addView(view);
        }
    }
}
