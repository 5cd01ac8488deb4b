/*
 * Offers three buttons, each with its own listener, and loads one native ad for the ad unit named
 * by the nativeid string. A loaded ad goes to ExitNativeAdListener, and ad lifecycle callbacks,
 * such as a failed load, go to ExitAdListener. openUrl opens a link in whatever app handles
 * viewing it.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Asked on back from the main screen: rate the app, stay (close) or leave (exit), with a native
 * ad above the buttons.
 */
public class ExitActivity extends AppCompatActivity {
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        adContainer = findViewById(R.id.fl_exit_ad);
        findViewById(R.id.button_exit_rate).setOnClickListener(new ExitRateListener(this));
        findViewById(R.id.button_exit_close).setOnClickListener(new ExitCloseListener(this));
        findViewById(R.id.button_exit_confirm).setOnClickListener(new ExitConfirmListener(this));

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid));
        builder.forUnifiedNativeAd(new ExitNativeAdListener(this));
        builder.withAdListener(new ExitAdListener(this));
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Throws ActivityNotFoundException if no installed app can view the URL.
     */
    void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
