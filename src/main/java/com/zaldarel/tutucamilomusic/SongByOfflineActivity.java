/*
 * Shows one device artist's songs and plays them through the click gate. onCreate takes the Artist
 * extra and builds the artist-specific queueSource. It fills songList with the static
 * loadDeviceSongs, filtered on that artist's id, and hands it to a SongAdapter with an
 * OfflineSongListListener. Taps are meant to pass through clickHandler, whose handleClick runs the
 * interstitial count and then calls the OfflineSongPlayHandler. The search box is wired only once
 * the options menu is created.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.utils.ApiClient;

import app.adapters.SongAdapter;
import app.models.Artist;
import app.models.Song;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The songs of one device artist, read from the media store; a tap plays them as a local queue.
 */
public class SongByOfflineActivity extends AppCompatActivity {
    SongAdapter adapter;
    SearchView searchView;
    /**
     * Built with an OfflineSongPlayHandler, so ApiClient.handleClick ends by calling that
     * handler's onItemClick.
     */
    ApiClient clickHandler;
    String queueSource;
    /**
     * Filled once in onCreate; it stays empty when the artist has no songs on the device.
     */
    ArrayList<Song> songList;

    /**
     * Reads the device songs matching the selection (all songs when null), sorted by title. Their
     * ids are prefixed so they never meet a server song's id in the database; they have no images,
     * counts or ratings.
     */
    public static ArrayList<Song> loadDeviceSongs(Context context, String selection, String[] args) {
        ArrayList<Song> songs = new ArrayList<>();
        // The loop below reads these columns by index, so their order here fixes cursor.getLong(0)
        // as the id, getString(4) as the file path and getLong(5) as the duration.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // A null selection with null args matches every audio row; the last argument sorts the
        // rows by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args, MediaStore.Audio.Media.TITLE);
        // The query may return null; the method then returns an empty list rather than failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The duration is in milliseconds and is cut to whole seconds. For example, 185432
                // ms gives 185 s, which is shown as "3:05" (185 / 60 = 3 and 185 % 60 = 5, padded
                // to two digits).
                long seconds = cursor.getLong(5) / 1000;
                songs.add(new Song("device" + cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), "", cursor.getString(4), null, null,
                        seconds / 60 + ":" + String.format("%02d", seconds % 60), "0", "0", "0", "0", "0", null));
            }
            // The cursor is closed only after every row has been read.
            cursor.close();
        }
        return songs;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy fonts apply to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_offline);
        // The "item" extra must be an Artist. Any other type fails at the cast, and a missing
        // extra fails at artist.getName().
        Artist artist = (Artist) getIntent().getSerializableExtra("item");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_offline));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(artist.getName());
        // Prefixed so an artist's queue is never taken for an offline playlist with the same id.
        queueSource = "artist" + artist.getId();
        clickHandler = new ApiClient(this, new OfflineSongPlayHandler(this));
        // The "=?" placeholder is bound to the artist's id, so only that artist's rows come back.
        songList = loadDeviceSongs(this, MediaStore.Audio.Media.ARTIST_ID + "=?", new String[]{artist.getId()});
        RecyclerView recyclerView = findViewById(R.id.rv_offline);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SongAdapter(this, songList, new OfflineSongListListener(this), "offline");
        recyclerView.setAdapter(adapter);
        // The empty message shows only when the query returned no rows.
        findViewById(R.id.tv_offline_empty).setVisibility(songList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new OfflineSearchListener(this));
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
}
