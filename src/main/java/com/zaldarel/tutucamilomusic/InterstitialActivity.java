/*
 * Shows the activity_ad_inter layout and wires its close icon to InterstitialCloseListener, which
 * finishes the activity.
 */
package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InterstitialActivity extends AppCompatActivity {
    ImageView closeButton;

    /**
     * Calligraphy wrapping makes the library's custom fonts apply to this screen's views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_inter);
        closeButton = findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(new InterstitialCloseListener(this));
    }
}
