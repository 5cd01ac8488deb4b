/*
 * Lets the signed-in user edit their profile. The form is pre-filled from
 * PlaybackState.currentUser, with the password left empty. The save button's listener is expected
 * to call validateInput before saveProfile, which sends the form to the server. Once the server
 * accepts the save, onSaveSuccess copies the form into the stored user and, when the login is
 * remembered, into the saved session too.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.models.UserSession;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.SessionManager;

import app.tasks.ResultTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Edits the signed-in user's name, email, phone and (when typed) password with "profile_edit".
 */
public class ProfileEditActivity extends AppCompatActivity {
    ApiClient apiClient;
    SessionManager session;
    ProgressDialog progressDialog;
    EditText nameField, emailField, passwordField, phoneField;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        // The session holds the remember-me choice and the saved password that onSaveSuccess may
        // update.
        session = new SessionManager(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.profile_edit);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so back cannot dismiss the loading dialog while a save is in flight.
        progressDialog.setCancelable(false);
        nameField = findViewById(R.id.et_profile_name);
        emailField = findViewById(R.id.et_profile_email);
        passwordField = findViewById(R.id.et_profile_password);
        phoneField = findViewById(R.id.et_profile_phone);
        // Password is not pre-filled; leaving it empty keeps the current one.
        nameField.setText(PlaybackState.currentUser.getName());
        emailField.setText(PlaybackState.currentUser.getEmail());
        phoneField.setText(PlaybackState.currentUser.getPhone());
        Button saveButton = findViewById(R.id.button_profile_save);
        saveButton.setBackground(apiClient.createBackground(getResources().getColor(R.color.colorPrimary)));
        saveButton.setOnClickListener(new ProfileEditClickListener(this));
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Name and email as on sign-up; an empty password keeps the old one.
     */
    final boolean validateInput() {
        // Old errors are cleared first, so a field fixed since the last try no longer shows its
        // error.
        nameField.setError(null);
        emailField.setError(null);
        passwordField.setError(null);
        String email = emailField.getText().toString();
        EditText focusView = null;
        // Only a trailing space is rejected here; an empty password passes.
        if (passwordField.getText().toString().endsWith(" ")) {
            passwordField.setError(getString(R.string.pass_end_space));
            focusView = passwordField;
        }
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
        } else if (!LoginActivity.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
        }
        // Checks run password, email, name, and each failure overwrites focusView, so focus goes
        // to the last failing one: an empty name with a bad email marks both fields but focuses
        // the name.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError(getString(R.string.cannot_empty));
            focusView = nameField;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        // True only when no check failed.
        return focusView == null;
    }

    /**
     * Sends phone (s8), email (s11), password (s12), name (s13) and the user id (s15).
     */
    final void saveProfile() {
        if (apiClient.isNetworkAvailable()) {
            // The password is sent even when empty; every unused parameter is an empty string.
            new ResultTask(new ProfileEditResponseListener(this), apiClient.buildRequest("profile_edit", 0,
                    "", "", "", "", "", "", phoneField.getText().toString(), "", "",
                    emailField.getText().toString(), passwordField.getText().toString(),
                    nameField.getText().toString(), "", PlaybackState.currentUser.getId(), "", null)).execute();
        } else {
            // Offline, nothing is sent and the form keeps its values.
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the stored user, and a remembered login, in step with what the server saved.
     */
    final void onSaveSuccess() {
        // A new user object with the same id and the form's values replaces the stored one, so
        // screens that read it later show the edit.
        PlaybackState.currentUser = new UserSession(PlaybackState.currentUser.getId(), nameField.getText().toString(),
                emailField.getText().toString(), phoneField.getText().toString());
        if (session.isRememberMe()) {
            String password = passwordField.getText().toString();
            // An empty password field keeps the saved password, so a remembered login still signs
            // in after an edit that left the password unchanged.
            session.saveLoginDetails(PlaybackState.currentUser, true, password.isEmpty() ? session.getPassword() : password);
        }
    }
}
