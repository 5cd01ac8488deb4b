/*
 * Screen for requesting a password reset by email. onCreate builds and styles the views and
 * attaches ForgotPasswordSubmitListener to the send button. That listener checks connectivity and
 * a non-blank email, then calls sendResetRequest, which runs a ForgotPasswordTask with a request
 * built from the email field. ForgotPasswordResponseListener receives the task's start and result
 * callbacks and shows or dismisses the progressDialog created here.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.tasks.ForgotPasswordTask;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.SessionManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ForgotPasswordActivity extends AppCompatActivity {
    Button submitButton;
    Toolbar toolbar;
    ApiClient uiHelper;
    EditText emailField;
    SessionManager session;
    ProgressDialog progressDialog;

    /**
     * Only one text argument of buildRequest carries data: the email field's raw text, read at
     * call time and not trimmed. Every other text argument is blank and the numeric one is zero.
     */
    final void sendResetRequest() {
        new ForgotPasswordTask(new ForgotPasswordResponseListener(this),
                uiHelper.buildRequest("forgot_pass", 0, "", "", "", "", "", "", "", "", "", emailField.getText().toString(), "", "", "", "", "", null)
        ).execute();
    }

    /**
     * Wrapping the base context lets the Calligraphy library apply its custom fonts to this
     * screen's views.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpass);
        toolbar = findViewById(R.id.toolbar_forgostpass);

        uiHelper = new ApiClient(this);

        uiHelper.setupWindow(getWindow());
        uiHelper.decorateWindow(getWindow());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created once here and shown or dismissed by ForgotPasswordResponseListener, so it must
        // exist before any request is sent.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        ImageView titleIcon = findViewById(R.id.iv);
        titleIcon.setColorFilter(Color.RED);
        TextView titleText = findViewById(R.id.tv);
        submitButton = findViewById(R.id.button_forgot_send);
        emailField = findViewById(R.id.et_forgot_email);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        session = new SessionManager(this);
        submitButton.setBackground(uiHelper.createBackground(getResources().getColor(R.color.colorPrimary)));
        submitButton.setTypeface(submitButton.getTypeface(), Typeface.BOLD);
        submitButton.setOnClickListener(new ForgotPasswordSubmitListener(this));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled above, behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
