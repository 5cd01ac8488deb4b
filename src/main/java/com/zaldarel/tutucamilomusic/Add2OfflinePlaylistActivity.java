/*
 * Lets the user pick a source of songs for the offline playlist whose id arrives as the "pid"
 * extra. Two buttons cover all songs and recent songs, through AddSongsClick and AddRecentClick.
 * Below them, every other offline playlist from FavoritesStore is listed, and a tap on one goes to
 * AddToPlaylistItemListener. playlistId and the filtered playlists are kept in package-visible
 * fields, where the listeners built with this activity can reach them.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.utils.FavoritesStore;

import app.adapters.PlaylistAdapter;
import app.models.PlaylistItem;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Where songs for offline playlist "pid" come from: all device songs, recent songs, or another
 * offline playlist.
 */
public class Add2OfflinePlaylistActivity extends AppCompatActivity {
    String playlistId;
    ArrayList<PlaylistItem> playlists = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add2_offline_playlist);
        // If the extra is missing, playlistId is null, no id equals it, and every offline playlist
        // is listed.
        playlistId = getIntent().getStringExtra("pid");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_add2_offline));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lib_add_songs));
        findViewById(R.id.button_add_all_songs).setOnClickListener(new AddSongsClick(this));
        findViewById(R.id.button_add_recent).setOnClickListener(new AddRecentClick(this));
        // The other offline playlists; this one cannot be its own source.
        for (PlaylistItem item : new FavoritesStore(this).getPlaylists(false)) {
            // The ids are compared by string equality, not by reference.
            if (!item.getId().equals(playlistId)) {
                playlists.add(item);
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_add2_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new PlaylistAdapter(this, playlists, new AddToPlaylistItemListener(this), false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
