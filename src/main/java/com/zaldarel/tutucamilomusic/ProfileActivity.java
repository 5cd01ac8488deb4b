/*
 * Displays the profile of the signed-in user. onCreate requests it from the server straight away,
 * and after a reply refreshProfile fills the fields from PlaybackState.currentUser. When the
 * profile.changed flag is set, onResume shows the stored user again without a new request.
 * showResult switches between the profile block and a message.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;

import app.tasks.ProfileTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the signed-in user's profile, fetched with "user_profile".
 */
public class ProfileActivity extends AppCompatActivity {
    ApiClient apiClient;
    ProgressDialog progressDialog;
    LinearLayout profileLayout;
    TextView nameText, emailText, phoneText, messageText;

    /**
     * Wraps the context so Calligraphy's fonts apply to this screen.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.profile_title);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        profileLayout = findViewById(R.id.ll_profile);
        nameText = findViewById(R.id.tv_profile_name);
        emailText = findViewById(R.id.tv_profile_email);
        phoneText = findViewById(R.id.tv_profile_phone);
        messageText = findViewById(R.id.tv_profile_msg);
        Button editButton = findViewById(R.id.button_profile_edit);
        editButton.setBackground(apiClient.createBackground(getResources().getColor(R.color.colorPrimary)));
        editButton.setOnClickListener(new ProfileEditButtonListener(this));
        // The request starts on every creation, including after a rotation.
        loadProfile();
    }

    /**
     * After a saved edit the stored user already holds the new values, so they are shown again.
     */
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each edit causes exactly one refresh.
        if (PlaybackState.profileChanged) {
            PlaybackState.profileChanged = false;
            refreshProfile();
        }
    }

    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back and returns to the previous screen.
        onBackPressed();
        return true;
    }

    /**
     * Asks for the profile of the signed-in user id (s15).
     */
    final void loadProfile() {
        if (apiClient.isNetworkAvailable()) {
            // Every field is empty except the user id, so PlaybackState.currentUser must be set
            // before this screen opens.
            new ProfileTask(new ProfileResponseListener(this), apiClient.buildRequest("user_profile", 0,
                    "", "", "", "", "", "", "", "", "", "", "", "", "",
                    PlaybackState.currentUser.getId(), "", null)).execute();
        } else {
            // Offline, the profile block is hidden and only the connection error is shown; no
            // retry follows by itself.
            showResult(false, getString(R.string.err_internet_not_conn));
        }
    }

    /**
     * Fills the fields from the user the profile reply stored.
     */
    final void refreshProfile() {
        nameText.setText(PlaybackState.currentUser.getName());
        emailText.setText(PlaybackState.currentUser.getEmail());
        phoneText.setText(PlaybackState.currentUser.getPhone());
        // The empty message is set on the hidden text view, which also clears any earlier error.
        showResult(true, "");
    }

    /**
     * Shows the profile, or in its place the message.
     */
    final void showResult(boolean success, String message) {
        // Exactly one of the two is visible at any time.
        profileLayout.setVisibility(success ? View.VISIBLE : View.GONE);
        messageText.setVisibility(success ? View.GONE : View.VISIBLE);
        messageText.setText(message);
    }
}
