/*
 * Shows the title of the song at the player's current queue position and posts the user's text
 * about it as a background ResultTask. The song is read once in onCreate, so if the player moves
 * on later, this screen still reports the same song. Submitting is triggered by
 * ReportClickListener, built with this activity.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.models.Song;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;

import app.tasks.ResultTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Reports a problem with the song now playing, sent as "song_report".
 */
public class ReportActivity extends AppCompatActivity {
    ApiClient apiClient;
    ProgressDialog progressDialog;
    EditText reportInput;
    Song song;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.report_title);
        progressDialog = new ProgressDialog(this);
        // Unlike on the sign-up screen, this dialog keeps its default cancelable setting.
        progressDialog.setMessage(getString(R.string.loading));
        // Opened from the player's menu, so the song reported is the one the player shows.
        song = PlaybackState.playQueue.get(PlaybackState.currentPosition);
        TextView songTitle = findViewById(R.id.tv_report_song);
        songTitle.setText(song.getTitle());
        reportInput = findViewById(R.id.et_report);
        Button submitButton = findViewById(R.id.button_report_submit);
        submitButton.setBackground(apiClient.createBackground(getResources().getColor(R.color.colorPrimary)));
        submitButton.setOnClickListener(new ReportClickListener(this));
    }

    /**
     * The toolbar's up arrow acts like back; returning true marks the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sends the song id (s3), the user id (s15) and the report text (s16).
     */
    final void submitReport() {
        // With no network nothing is sent, and a short toast is shown instead.
        if (apiClient.isNetworkAvailable()) {
            // The request also carries the signed-in user's id, so PlaybackState.currentUser must
            // be set. The report text is sent as typed, with no emptiness check here.
            new ResultTask(new ReportResponseListener(this), apiClient.buildRequest("song_report", 0,
                    "", song.getId(), "", "", "", "", "", "", "", "", "", "", "",
                    PlaybackState.currentUser.getId(), reportInput.getText().toString(), null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
