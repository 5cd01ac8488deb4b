/*
 * Collects sign-up input, checks it on screen and posts it through ApiClient as a background
 * ResultTask. onCreate sets up the window, a progress dialog and the four fields. It then hands
 * the register and cancel taps to listener objects built with this activity. The phone number is
 * sent as typed, with no check.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldarel.utils.ApiClient;

import app.tasks.ResultTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sign-up screen: name, email, password and phone, sent as "user_register".
 */
public class RegisterActivity extends AppCompatActivity {
    ApiClient apiClient;
    ProgressDialog progressDialog;
    EditText nameField, emailField, passwordField, phoneField;

    /**
     * Wraps the base context with Calligraphy so the library can apply its fonts to the views this
     * screen inflates.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        apiClient = new ApiClient(this);
        apiClient.setupWindow(getWindow());
        apiClient.decorateWindow(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // With setCancelable(false), back presses and outside touches do not dismiss the dialog
        // while it is shown.
        progressDialog.setCancelable(false);
        nameField = findViewById(R.id.et_register_name);
        emailField = findViewById(R.id.et_register_email);
        passwordField = findViewById(R.id.et_register_password);
        phoneField = findViewById(R.id.et_register_phone);
        Button registerButton = findViewById(R.id.button_register);
        // The button's background is built in code from the primary color, not taken from the
        // layout.
        registerButton.setBackground(apiClient.createBackground(getResources().getColor(R.color.colorPrimary)));
        registerButton.setOnClickListener(new RegisterClickListener(this));
        TextView cancelText = findViewById(R.id.tv_register_login);
        cancelText.setOnClickListener(new RegisterCancelListener(this));
    }

    /**
     * Same rules as the login screen for email and password, and a name is required; the first
     * field in error takes focus.
     */
    final boolean isInputValid() {
        // Errors left from an earlier attempt are cleared first, so only the current input's
        // problems show; the phone field is not among the checked fields.
        EditText[] fields = {nameField, emailField, passwordField};
        for (EditText field : fields) {
            field.setError(null);
        }
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // The checks run from the last field up to the first, and each one overwrites focusView,
        // so the topmost failing field ends up focused: with an invalid email and an empty
        // password, focus lands on the email.
        EditText focusView = null;
        // The trailing-space check runs before the empty check; an empty password cannot end with
        // a space, so at most one password message is set.
        if (password.endsWith(" ")) {
            passwordField.setError(getString(R.string.pass_end_space));
            focusView = passwordField;
        }
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.cannot_empty));
            focusView = passwordField;
        }
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
        } else if (!LoginActivity.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
        }
        // Only the name is trimmed, so a name made only of spaces counts as empty.
        if (nameField.getText().toString().trim().isEmpty()) {
            nameField.setError(getString(R.string.cannot_empty));
            focusView = nameField;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        // True only when no check set an error.
        return focusView == null;
    }

    /**
     * Sends name (s13), email (s11), password (s12) and phone (s8).
     */
    final void submitRegistration() {
        // Without a network the request is never built, and only a short toast is shown.
        if (apiClient.isNetworkAvailable()) {
            // buildRequest takes its values by position; slots this action leaves unused are
            // passed as empty strings, and the last one as null. All entered text is sent
            // untrimmed.
            new ResultTask(new RegisterResponseListener(this), apiClient.buildRequest("user_register", 0,
                    "", "", "", "", "", "", phoneField.getText().toString(), "", "",
                    emailField.getText().toString(), passwordField.getText().toString(),
                    nameField.getText().toString(), "", "", "", null)).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }
}
