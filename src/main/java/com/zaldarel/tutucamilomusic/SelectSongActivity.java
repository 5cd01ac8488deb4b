/*
 * Builds a checkable list of songs for adding to, or removing from, an offline playlist. onCreate
 * picks the source list by comparing the "type" extra with localized resource strings and wraps it
 * in SelectSongAdapter. Selection changes, select-all and Done are left to listener objects built
 * with this activity. The mode and the target playlist id stay in fields for the screen's
 * lifetime.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import app.adapters.SelectSongAdapter;
import app.models.Song;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Picks songs for offline playlist "pid". The "type" extra says where they come from: all device
 * songs, recent songs, playlist "play_id", or (edit) the playlist's own songs in "array", which
 * Done then removes instead of adding.
 */
public class SelectSongActivity extends AppCompatActivity {
    SelectSongAdapter selectionAdapter;
    String mode;
    String targetPlaylistId;
    FavoritesStore favoritesStore;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_song);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_select_song));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title starts at zero selected: a count followed by the localized word.
        getSupportActionBar().setTitle("0 " + getString(R.string.selected));
        // mode is later compared with equals against resource strings, so the "type" extra must be
        // present.
        mode = getIntent().getStringExtra("type");
        targetPlaylistId = getIntent().getStringExtra("pid");
        favoritesStore = new FavoritesStore(this);
        ArrayList<Song> songs;
        // Recent songs are capped at PlaybackState.recentSongsLimit. A mode that matches none of
        // the three strings falls through to every song on the device.
        if (mode.equals(getString(R.string.recent))) {
            songs = favoritesStore.getRecentSongs(true, PlaybackState.recentSongsLimit);
        } else if (mode.equals(getString(R.string.playlist))) {
            songs = favoritesStore.getPlaylistSongs(getIntent().getStringExtra("play_id"), false);
        } else if (mode.equals(getString(R.string.edit))) {
            // Edit mode takes the list the caller serialized into the intent instead of reading
            // storage; the cast is unchecked.
            songs = (ArrayList<Song>) getIntent().getSerializableExtra("array");
        } else {
            songs = SongByOfflineActivity.loadDeviceSongs(this, null, null);
        }
        // The adapter reports selection changes through SelectSongSelectionListener, which is
        // built with this activity.
        selectionAdapter = new SelectSongAdapter(songs, new SelectSongSelectionListener(this));
        RecyclerView recyclerView = findViewById(R.id.rv_select_song);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(selectionAdapter);
        ((CheckBox) findViewById(R.id.cb_select_all)).setOnCheckedChangeListener(new SelectSongCheckedListener(this));
        findViewById(R.id.button_select_done).setOnClickListener(new SelectSongDoneClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen directly; any other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
