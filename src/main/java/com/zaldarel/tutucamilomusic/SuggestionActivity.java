/*
 * Screen for sending a song suggestion made of a title, a description and an image picked from the
 * device. Tapping the image area checks storage permission and opens a picker, and the chosen
 * image's path and preview are kept in fields. Submitting sends a "song_suggest" request with the
 * title, the logged-in user's id, the description and the image file, and on success a dialog
 * leads to the main screen. Both senders build a File from imagePath, so an image must be picked
 * first.
 */
package com.zaldarel.tutucamilomusic;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.PlaybackState;

import java.io.File;
import java.io.IOException;

import music.common.callbacks.SuggestionCallback;
import music.common.tasks.SuggestionUploadTask;
import app.tasks.ResultTask;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SuggestionActivity extends AppCompatActivity {
    /**
     * Helper for window styling, path lookup, network checks and request building; onCreate
     * creates it before any other use.
     */
    ApiClient uiHelper;
    ImageView songImageView;
    Bitmap selectedBitmap;
    /**
     * Stays empty until an image is picked, and the submit check treats empty as no image.
     */
    String imagePath = "";

    Toolbar toolbar;
    LinearLayout suggestionLayout;

    TextView titleInput, descriptionInput;
    Button submitButton;
    ProgressDialog progressDialog;


    /**
     * Matches the picker's reply in onActivityResult; other request codes are ignored there.
     */
    private int pickImageRequestCode = 1;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public Boolean checkStoragePermission() {//this method checks whether the storage permission is allowed, requesting it if not
        Boolean status = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//marshmallow or above than it, we must ask for permission
            if (ContextCompat.checkSelfPermission(SuggestionActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                // Returning false means the tap that asked does not open the picker, so once
                // permission is granted the user must tap again.
                status = false;
            }
        }
        return status;
    }


    final void openImagePicker() {
        Intent intent = new Intent();
        // Any image type is accepted, and the chooser lets the user pick the app that supplies it.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), pickImageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without a uri leaves the previous path and preview
        // untouched.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK &&
                data != null && data.getData() != null) {

            Uri filePath = data.getData();
            // The path is stored before decoding, so if decoding fails the new path is kept while
            // the preview stays as it was.
            imagePath = uiHelper.getPathFromUri(filePath);

            try {
                // Decodes the full image for the preview.
                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                songImageView.setImageBitmap(selectedBitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suggestion);
        uiHelper = new ApiClient(this);
        uiHelper.setupWindow(getWindow());
        uiHelper.decorateWindow(getWindow());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));


        toolbar = findViewById(R.id.toolbar_sugg);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, because the action bar used here is the toolbar set
        // there.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// show back button

        suggestionLayout = findViewById(R.id.ll_sugg);
        submitButton = findViewById(R.id.button_sugg_submit);
        songImageView = findViewById(R.id.iv_sugg_song);
        descriptionInput = findViewById(R.id.et_sugg_desc);
        titleInput = findViewById(R.id.et_sugg_title);
        submitButton.setBackground(uiHelper.createBackground(getResources()
                .getColor(R.color.colorPrimary)));//background drawn in the current primary color


        suggestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkStoragePermission()) {
                    openImagePicker();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleInput.getText().toString().isEmpty() || descriptionInput.getText().toString().isEmpty()) {
                    Toast.makeText(SuggestionActivity.this, getString(R.string.fields_required), Toast.LENGTH_SHORT).show();
                } else if (imagePath.isEmpty()) {
                    Toast.makeText(SuggestionActivity.this, getString(R.string.select_image_alert), Toast.LENGTH_SHORT).show();

                } else {

                    submitSuggestion();
                }
            }
        });
        // The named listeners check each field and the login.
        suggestionLayout.setOnClickListener(new SuggestionClickListener(this));
        submitButton.setOnClickListener(new SuggestionSubmitClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        switch (id) {
            case android.R.id.home:
                // The toolbar's back arrow acts like the system back key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submitSuggestion() {

        // Without a network only a notice appears, and no request is built.
        if (uiHelper.isNetworkAvailable()) {

            // The request is built before the task starts, so PlaybackState.currentUser must be
            // non-null at this point and imagePath must name the chosen file.
            new SuggestionUploadTask(new SuggestionCallback() {

                @Override
                public void onStart() {
                    // Shown while the upload runs and closed on any reply.
                    progressDialog.show();
                }

                @Override
                public void onSuggestionResult(String status, String code, String message, String slide_image) {

                    progressDialog.dismiss();

                    // Only status "1" with code "1" shows the success dialog; any other reply just
                    // closes the progress dialog.
                    if (status.equals("1")) {

                        if (code.equals("1")) {

                            // The server's message is shown with an extra line from resources
                            // below it.
                            String text = message + "\n " + getString(R.string.suggestion_description_encure);
                            showSuccessDialog(text);


                        }

                    }

                }
            }, uiHelper.buildRequest(
                    "song_suggest", 0
                    , "", "", "", "", "", "", "", "",
                    "", "", "", titleInput.getText().toString(), "",
                    PlaybackState.currentUser.getId(),
                    descriptionInput.getText().toString()
                    , new File(imagePath) ))
                    .execute();

        } else {
            Toast.makeText(SuggestionActivity.this
                    , getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends the suggestion with its image; SuggestionResponseListener takes the reply.
     */
    final void uploadSuggestion() {
        // Sends the same request as submitSuggestion, but ResultTask passes the reply to
        // SuggestionResponseListener instead of an inline callback.
        if (uiHelper.isNetworkAvailable()) {
            new ResultTask(new SuggestionResponseListener(this), uiHelper.buildRequest("song_suggest", 0,
                    "", "", "", "", "", "", "", "", "", "", "", titleInput.getText().toString(), "",
                    PlaybackState.currentUser.getId(), descriptionInput.getText().toString(), new File(imagePath))).execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    void showSuccessDialog(String string) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.upload_success));

        builder.setMessage(string);

        // OK opens the main screen and closes this one, so back does not return to the sent form.
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(SuggestionActivity.this, MainActivity.class));
                        finish();
                    }
                });

        // The dialog is cancelable by default, so backing out of it keeps this screen open.
        builder.show();
    }
}
