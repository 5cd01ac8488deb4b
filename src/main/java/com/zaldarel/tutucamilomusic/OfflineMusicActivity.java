/*
 * Hosts the device-music library: a toolbar with an up arrow, and a ViewPager whose pages come
 * from OfflinePagerAdapter and are mirrored as tabs.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The music on this device: the offline playlists and the device's artists, one tab each.
 */
public class OfflineMusicActivity extends AppCompatActivity {
    ViewPager viewPager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that the custom fonts apply to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_music);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_music_library));
        // Shows the up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.lib_music_library));
        viewPager = findViewById(R.id.pager_music_library);
        // setupWithViewPager builds one tab per adapter page, titled with the adapter's page
        // title, and keeps the selected tab and the page in step.
        viewPager.setAdapter(new OfflinePagerAdapter(this));
        ((TabLayout) findViewById(R.id.tabs_music_library)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow simply closes this screen and returns to whatever opened it, instead of
            // navigating to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
