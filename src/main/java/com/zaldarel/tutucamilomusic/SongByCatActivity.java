/*
 * Lists the songs of one catalogue entry, either handed over in the intent or fetched from the
 * server. With a "songs" extra the spinner is hidden and the list shows at once. Otherwise
 * loadSongs starts a SongsTask, whose SongByCatLoadListener fills the shared songs list, sets
 * errorMessage and calls showSongs. showSongs shows either the list or an error view chosen by
 * errorMessage. A tapped row goes through ApiClient's click gate to SongByCatPlayListener, which
 * plays this list.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldarel.utils.ApiClient;

import app.adapters.SongAdapter;
import app.models.Song;
import app.tasks.SongsTask;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * The songs of one album, artist, category or banner (extras "type", "id", "name"; a banner also
 * hands over its "songs").
 */
public class SongByCatActivity extends AppCompatActivity {

    ApiClient apiClient;
    SongAdapter adapter;
    /**
     * This is the one list the adapter shows. The load listener clears and refills it in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    ArrayList<Song> songs = new ArrayList<>();
    RecyclerView recyclerView;
    FrameLayout emptyContainer;
    CircularProgressBar progressBar;
    /**
     * type and id pick the server action, and the play listener joins them into the queue's source
     * key: type "artist" with id "7" gives "artist7". errorMessage must be set before showSongs
     * runs with an empty list.
     */
    String type, id, errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_by_cat);
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        Toolbar toolbar = findViewById(R.id.toolbar_song_by_cat);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The ApiClient is given a play listener so that handleClick can hand the tap back to it.
        apiClient = new ApiClient(this, new SongByCatPlayListener(this));
        recyclerView = findViewById(R.id.rv_song_by_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyContainer = findViewById(R.id.fl_empty);
        progressBar = findViewById(R.id.pb_song_by_cat);

        // The cast is unchecked; the extra is absent unless a banner opened this screen.
        ArrayList<Song> bannerSongs = (ArrayList<Song>) getIntent().getSerializableExtra("songs");
        if (bannerSongs != null) {
            progressBar.setVisibility(View.GONE);
            songs.addAll(bannerSongs);
            // An empty banner list still goes through showSongs, which then shows the no-songs
            // view.
            errorMessage = getString(R.string.err_no_songs_found);
            showSongs();
        } else {
            loadSongs();
        }
    }

    final void loadSongs() {
        if (apiClient.isNetworkAvailable()) {
            // cat_songs is the default; a type equal to the albums, artist or banner string
            // switches the action. Besides the action, the id is the only slot filled.
            String action = "cat_songs";
            if (type.equals(getString(R.string.albums))) {
                action = "album_songs";
            } else if (type.equals(getString(R.string.artist))) {
                action = "artist_songs";
            } else if (type.equals(getString(R.string.banner))) {
                action = "banner_songs";
            }
            new SongsTask(new SongByCatLoadListener(this), apiClient.buildRequest(action, 0,
                    "", "", "", "", id, "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            // With no network the request is skipped. If songs is still empty, showSongs shows the
            // internet error view; a list already shown stays.
            errorMessage = getString(R.string.err_internet_not_conn);
            showSongs();
        }
    }

    /**
     * The error view's button loads the songs again.
     */
    void handleButtonClick() {
        loadSongs();
    }

    void showSongs() {
        if (songs.size() > 0) {
            // The adapter is created once, on the first non-empty result; later results only
            // notify it.
            if (adapter == null) {
                adapter = new SongAdapter(this, songs, new SongByCatPlayListener(this), "online");
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Old error views are removed first, so repeated failures do not pile up.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // The layout is chosen by comparing the message with resource strings; any other
            // message, such as no songs found, gets the no-data layout.
            if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            } else {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            }
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            // The error view's button calls back into this activity through
            // SongByCatRetryListener.
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new SongByCatRetryListener(this));
            emptyContainer.addView(view);
        }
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
}
