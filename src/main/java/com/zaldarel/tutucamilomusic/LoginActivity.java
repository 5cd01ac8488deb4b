/*
 * Email and password sign-in screen. onCreate styles the views and attaches one listener per
 * control. When the session has remember-me on, it also prefills both fields and ticks the
 * checkbox. validateInput checks the form; if nothing fails, attemptLogin sends a user_login
 * request through LoginTask, whose result goes to LoginResultHandler. openMainActivity starts
 * MainActivity and finishes this screen.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.tasks.LoginTask;

import cn.refactor.library.SmoothCheckBox;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {
    /**
     * Replaced in onCreate by the launching intent's "from" extra, which makes it null when that
     * extra is absent.
     */
    String from = "";
    ProgressDialog progressDialog;
    EditText passwordField, emailField;
    TextView signUpText, forgotPasswordText;
    SessionManager session;
    Button loginButton, skipButton;
    ApiClient uiHelper;
    SmoothCheckBox rememberMeBox;
    LinearLayout checkboxLayout;

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        from = getIntent().getStringExtra("from");
        session = new SessionManager(this);
        uiHelper = new ApiClient(this);

        uiHelper.setupWindow(getWindow());
        uiHelper.decorateWindow(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the back button cannot dismiss the loading dialog while it is
        // showing.
        progressDialog.setCancelable(false);
        checkboxLayout = findViewById(R.id.ll_checkbox);
        rememberMeBox = findViewById(R.id.cb_rememberme);
        emailField = findViewById(R.id.et_login_email);
        passwordField = findViewById(R.id.et_login_password);
        loginButton = findViewById(R.id.button_login);
        skipButton = findViewById(R.id.button_skip);
        signUpText = findViewById(R.id.tv_login_signup);
        forgotPasswordText = findViewById(R.id.tv_forgotpass);
        loginButton.setBackground(uiHelper.createBackground(getResources().getColor(R.color.colorPrimary)));
        skipButton.setBackground(uiHelper.createBackground(Color.WHITE));
        skipButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        TextView title = findViewById(R.id.tv);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        forgotPasswordText.setTypeface(forgotPasswordText.getTypeface(), Typeface.BOLD);
        signUpText.setTypeface(signUpText.getTypeface(), Typeface.BOLD);
        loginButton.setTypeface(loginButton.getTypeface(), Typeface.BOLD);
        skipButton.setTypeface(skipButton.getTypeface(), Typeface.BOLD);
        // Saved credentials are restored from SessionManager only when remember-me was set;
        // otherwise both fields start empty.
        if (session.isRememberMe()) {
            emailField.setText(session.getEmail());
            passwordField.setText(session.getPassword());
            rememberMeBox.setChecked(true);
        }
        // The listener is attached to the checkbox's containing layout rather than to
        // rememberMeBox itself.
        checkboxLayout.setOnClickListener(new LoginCheckboxListener(this));
        skipButton.setOnClickListener(new LoginSkipListener(this));
        signUpText.setOnClickListener(new LoginSignUpListener(this));
        forgotPasswordText.setOnClickListener(new LoginForgotPasswordListener(this));
        loginButton.setOnClickListener(new LoginSubmitListener(this));
    }

    /**
     * Clears old errors, then runs the checks in this order: password rule, trailing space, email.
     * Each failure sets an error and overwrites focusView, so the last failing check decides
     * focus. Example: an empty email with password "abc " marks both fields, and focus goes to the
     * email field. Only a form with no failures reaches attemptLogin.
     */
    final void validateInput() {
        emailField.setError(null);
        passwordField.setError(null);

        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        View focusView = null;
        boolean cancel = false;

        if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
            passwordField.setError(getString(R.string.error_password_sort));
            focusView = passwordField;
            cancel = true;
        }

        // Reads the field again rather than the password local. Any text ending in a space, such
        // as "pass ", is rejected.
        if (passwordField.getText().toString().endsWith(" ")) {
            passwordField.setError(getString(R.string.pass_end_space));
            focusView = passwordField;
            cancel = true;
        }

        // An empty email reports cannot_empty; only non-empty text goes to isValidEmail, so at
        // most one email error is set.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.cannot_empty));
            focusView = emailField;
            cancel = true;
        } else if (!isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // Focus the first form field with an error
            focusView.requestFocus();
        } else {
            attemptLogin();
        }
    }

    /**
     * Checks connectivity before building the request; when offline, only a toast appears and
     * nothing is sent. The request carries the raw email and password texts, with the other text
     * arguments blank and the numeric one zero.
     */
    private void attemptLogin() {
        if (uiHelper.isNetworkAvailable()) {
            LoginTask aT = new LoginTask(new LoginResultHandler(this),
                    uiHelper.buildRequest("user_login", 0, "", "", "", "", "", "", "", "", "", emailField.getText().toString(), passwordField.getText().toString(), "", "", "", "", null)
            );
            aT.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity in the task.
     * Finishing this screen afterwards keeps back from returning to login.
     */
    final void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        LoginActivity.this.finish();
    }

    /**
     * Passes text that has an "@" and no space: "a@b" passes, "a b@c" fails, and an empty string
     * fails because it has no "@".
     */
    static boolean isValidEmail(String email) {
        return email.contains("@") && !email.contains(" ");
    }

    /**
     * True for any non-empty string; there is no minimum length beyond one character.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 0;
    }
}
