/*
 * Sets up a settings screen with two tappable rows. Both rows go to a single
 * SettingItemClickListener, which tells them apart by view id. The ConsentManager gets a
 * SettingRefreshListener built with this activity, and reloadSettings writes the current values
 * into the rows.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.ConsentManager;
import com.zaldarel.utils.PlaybackState;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Settings: the ads consent and the about screen, with the app's version.
 */
public class SettingActivity extends AppCompatActivity {
    ConsentManager consentManager;
    TextView consentText, aboutText;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ApiClient apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.setting_title);
        consentManager = new ConsentManager(this, new SettingRefreshListener(this));
        consentText = findViewById(R.id.tv_setting_consent);
        aboutText = findViewById(R.id.tv_setting_about);
        SettingItemClickListener itemClickListener = new SettingItemClickListener(this);
        consentText.setOnClickListener(itemClickListener);
        aboutText.setOnClickListener(itemClickListener);
        // Must come after the findViewById calls, because it writes into aboutText.
        reloadSettings();
    }

    /**
     * The up arrow behaves like back; returning true marks it as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Shows the settings as they are now.
     */
    final void reloadSettings() {
        // Only the about row gets text here: its title, two spaces, then PlaybackState.appVersion.
        // The consent row keeps the text from its layout.
        aboutText.setText(getString(R.string.about_title) + "  " + PlaybackState.appVersion);
    }
}
