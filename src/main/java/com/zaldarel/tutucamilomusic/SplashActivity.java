package com.zaldarel.tutucamilomusic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.SessionManager;

import app.tasks.LoadDataTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: loads the server's app settings, signs a remembered user in again, then opens the
 * main screen, or the login screen when login is on and nobody is signed in.
 */
public class SplashActivity extends AppCompatActivity {
    ApiClient apiClient;
    SplashStartup startupTask;
    SessionManager session;

    /**
     * The Calligraphy wrap must happen here, before any view is inflated, so this screen's text
     * uses its fonts.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // There is no click listener here. The constructor also fills the shared serverUrl from
        // resources when it is empty.
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        session = new SessionManager(this);
        // startupTask must exist before retryLoad, because the settings reply calls
        // startupTask.start().
        startupTask = new SplashStartup(this);
        retryLoad();
    }

    /**
     * Loads the app settings (also the first load); SplashSettingsListener goes on from the reply.
     */
    final void retryLoad() {
        new LoadDataTask(this, new SplashSettingsListener(this)).execute();
    }

    /**
     * A user who chose remember me and did not log out.
     */
    final boolean isRemembered() {
        return session.isRememberMe() && session.isLoggedIn();
    }

    /**
     * A remembered user's sign-in (startupTask) moves on when it replies; otherwise the splash
     * stays a moment.
     */
    final void startMainFlow() {
        if (!isRemembered()) {
            // This is posted on the main looper, so navigateNext runs on the UI thread after 1000
            // ms.
            new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigateRunnable(this), 1000);
        }
    }

    final void navigateNext() {
        Intent intent;
        // The login screen opens only when the server requires login and nobody is signed in.
        if (PlaybackState.isLoginEnabled && !PlaybackState.isLoggedIn) {
            intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from", "");
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing keeps back from returning to the splash.
        finish();
    }

    /**
     * The settings could not be loaded: try again or leave.
     */
    final void showErrorDialog(String title, String message) {
        // The dialog cannot be cancelled, so the user must pick try again or close.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.try_again, new SplashRetryDialogListener(this))
                .setNegativeButton(R.string.close, new SplashExitDialogListener(this)).show();
    }
}
