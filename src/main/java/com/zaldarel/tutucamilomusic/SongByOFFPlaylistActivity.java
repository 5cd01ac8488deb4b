/*
 * Shows one offline playlist from FavoritesStore, with add, queue, edit and delete actions.
 * onCreate wires the toolbar, header and buttons to listener objects built with this activity and
 * binds an adapter to the still-empty songList. onResume then fills it through reloadSongs, which
 * also updates the count and the empty label. ApiClient is built with
 * SongByOFFPlaylistPlayHandler, and the adapter reports to SongByOFFPlaylistItemListener.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.FavoritesStore;

import app.adapters.SongAdapter;
import app.models.PlaylistItem;
import app.models.Song;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One offline playlist: its songs (played as a local queue), add, edit, queue and delete.
 */
public class SongByOFFPlaylistActivity extends AppCompatActivity {
    PlaylistItem playlist;
    /**
     * Created empty and never replaced, because the adapter keeps this same list; it is only
     * cleared and refilled.
     */
    ArrayList<Song> songList = new ArrayList<>();
    SongAdapter adapter;
    SearchView searchView;
    AppBarLayout appBarLayout;
    /**
     * An ApiClient built with the play handler; this screen itself sends no server request.
     */
    ApiClient clickHandler;
    FavoritesStore favoritesStore;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_off_playlist);
        playlist = (PlaylistItem) getIntent().getSerializableExtra("item");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_off_playlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(playlist.getName());
        favoritesStore = new FavoritesStore(this);
        clickHandler = new ApiClient(this, new SongByOFFPlaylistPlayHandler(this));
        appBarLayout = findViewById(R.id.appbar_off_playlist);
        findViewById(R.id.ll_off_header).setOnClickListener(new CollapseAppBarClick(this));
        findViewById(R.id.button_off_add).setOnClickListener(new AddToOfflinePlaylistClick(this));
        findViewById(R.id.button_off_queue).setOnClickListener(new AddToQueueClick(this));
        findViewById(R.id.button_off_edit).setOnClickListener(new EditSongsClick(this));
        RecyclerView recyclerView = findViewById(R.id.rv_off_playlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on an empty list; the first fill happens in onResume, which runs
        // after onCreate.
        adapter = new SongAdapter(this, songList, new SongByOFFPlaylistItemListener(this), "offline");
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Songs are added and removed in other screens, so the list is read on every return.
        reloadSongs();
    }

    /**
     * Clear, refill, then notify, so the adapter keeps the same list object. The count and the
     * empty label come from the same size: zero songs shows the label and a count of 0.
     */
    void reloadSongs() {
        songList.clear();
        songList.addAll(favoritesStore.getPlaylistSongs(playlist.getId(), false));
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tv_off_playlist_count)).setText(getString(R.string.lib_song_count, songList.size()));
        findViewById(R.id.tv_off_playlist_empty).setVisibility(songList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Local songs are not mixed into a queue of server songs.
     */
    void handleQueueConflict() {
        // Only shows a short toast; nothing is queued or changed here.
        Toast.makeText(this, getString(R.string.lib_queue_online), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_off_playlist, menu);
        // The search box reports queries to SongByOFFPlaylistSearchListener.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SongByOFFPlaylistSearchListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete first asks for confirmation, naming the playlist. The confirm and cancel buttons
        // each get their own listener, and nothing is removed in this method.
        if (item.getItemId() == R.id.menu_delete_playlist) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.lib_delete_playlist_confirm, playlist.getName()))
                    .setPositiveButton(R.string.lib_delete_playlist, new SongByOFFPlaylistConfirmListener(this))
                    .setNegativeButton(R.string.lib_cancel, new SongByOFFPlaylistCancelListener(this))
                    .show();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; any other item gets the default handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
