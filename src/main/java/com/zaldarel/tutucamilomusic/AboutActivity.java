/*
 * Builds the about screen. The window and toolbar are set up, then an "about" request runs in a
 * LoadDataTask whose reply goes to AboutResponseHandler. showAboutInfo and AboutContentLoader read
 * the app's name, version and contact fields from PlaybackState, so the texts they set reflect
 * whatever is stored there when they are called.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;

import app.tasks.LoadDataTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's name, version, contact and description, as the server tells them ("about").
 */
public class AboutActivity extends AppCompatActivity {
    ApiClient apiClient;
    AboutContentLoader contentLoader;
    ProgressBar progressBar;
    TextView nameText, infoText;

    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.about_title);
        progressBar = findViewById(R.id.pb_about);
        nameText = findViewById(R.id.tv_about_name);
        infoText = findViewById(R.id.tv_about_info);
        contentLoader = new AboutContentLoader(this);
        // The request carries 0 and the device id, with every other string slot left empty.
        new LoadDataTask(new AboutResponseHandler(this), apiClient.buildRequest("about", 0, apiClient.getDeviceId(),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }

    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    /**
     * The app's name and version.
     */
    final void showAboutInfo() {
        // An appName of "Tunes" with an appVersion of "2.1" shows as "Tunes 2.1".
        nameText.setText(PlaybackState.appName + " " + PlaybackState.appVersion);
    }
}
