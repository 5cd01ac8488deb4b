/*
 * Drives the launcher, login, register, password reset, drawer, profile, settings, suggestion and
 * report screens as real activities under Robolectric, each talking over HTTP to the server
 * AppTestBase started. open() builds each screen from the intent its predecessor recorded, after
 * checking that intent names the expected class. next() pumps the main looper until a screen
 * launches another. Login state lives in static PlaybackState fields, so signedOut resets them
 * around every test. signedInMain seeds a server user plus a remembered session so a launch
 * reaches MainActivity signed in.
 */
package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.SessionManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import app.models.UserSession;
import app.tasks.ServerTask;

/** The start and account jobs, each from the launcher against the stand-in backend. */
public class AccountFlowTest extends AppTestBase {

    /**
     * Running on both sides leaves the static state clean for whatever test class runs next in the
     * same JVM.
     */
    @Before
    @After
    public void signedOut() {
        PlaybackState.isLoggedIn = false;
        PlaybackState.currentUser = null;
        PlaybackState.isLoginEnabled = true;
        PlaybackState.profileChanged = false;
        // Emptied so startLoadsSettingsThenOpensLoginAndSkipGoesToMain proves the launch itself
        // filled in the name.
        PlaybackState.appName = "";
        // A fresh list, so a song queued by reportSendsTheText does not carry over.
        PlaybackState.playQueue = new ArrayList<>();
        // Robolectric creates no manifest providers; Picasso.get() needs this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the activity's tasks and timers until it starts another screen; returns that intent. */
    static Intent next(final Activity activity) {
        waitFor(() -> {
            // Each poll advances 500 ms of looper time, letting delayed posts such as the splash
            // screen's timer fire, while waitFor's real 50 ms sleeps let background tasks finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Peek leaves the intent in place so the get below returns the same one.
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names if the flow went elsewhere; the intent must be explicit,
        // since its component is read.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the intent passes its extras, such as from, to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static String error(android.widget.TextView field) {
        // Returns null, not an empty string, when the field shows no error.
        return field.getError() == null ? null : field.getError().toString();
    }

    /** A user who chose remember me: the launcher signs them in again and opens the main screen. */
    MainActivity signedInMain(String name, String email) {
        // The phone 555 is what profileShowsAndEditsTheUser expects on the profile.
        String id = server.addUser(name, email, "pw", "555");
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // The saved session carries the server's id, so the launcher's sign-in matches the seeded
        // user.
        session.saveLoginDetails(new UserSession(id, name, email, ""), true, "pw");
        session.setLoggedIn(true);
        MainActivity main = open(MainActivity.class, launch());
        // Proves the launcher restored this user instead of opening MainActivity as a guest.
        assertEquals(id, PlaybackState.currentUser.getId());
        return main;
    }

    Intent drawer(MainActivity main, int item) {
        // Calls the activity's navigation listener directly with the real menu item instead of
        // opening the drawer.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(item));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startLoadsSettingsThenOpensLoginAndSkipGoesToMain() {
        Intent intent = launch();
        assertEquals("Tutu Camilo Music", PlaybackState.appName);
        // The splash screen sends an empty from; screens that send a user back to login later pass
        // app instead.
        assertEquals("", intent.getStringExtra("from"));
        LoginActivity login = open(LoginActivity.class, intent);
        login.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadOffersRetry() {
        // Points at a loopback port where the settings request fails, so the splash screen shows
        // its retry dialog instead of moving on.
        PlaybackState.serverUrl = "http://127.0.0.1:1/api";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Nothing may start while the dialog waits for the user.
        assertTrue(shadowOf(splash).peekNextStartedActivity() == null);
        // Repointed before the retry tap so the second attempt reaches the running server.
        PlaybackState.serverUrl = server.apiUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(LoginActivity.class, next(splash));
    }

    @Test
    public void loginChecksFieldsRefusesWrongPasswordAndIsRemembered() {
        String id = server.addUser("Ana", "ana@example.com", "pw1", "1");
        LoginActivity login = open(LoginActivity.class, launch());
        // With both fields empty the email error is set at once, before any request, so no waiting
        // is needed.
        login.loginButton.performClick();
        assertEquals(login.getString(R.string.cannot_empty), error(login.emailField));
        login.emailField.setText("ana@example.com");
        login.passwordField.setText("wrong");
        login.loginButton.performClick();
        // The refusal arrives after the server's reply on a background task, so it is polled for.
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PlaybackState.isLoggedIn);
        login.passwordField.setText("pw1");
        // Ticks remember me through its surrounding layout, which lets the next launch sign in
        // without the form.
        login.checkboxLayout.performClick();
        login.loginButton.performClick();
        open(MainActivity.class, next(login));
        // The next start signs the remembered user in again.
        signedOut();
        open(MainActivity.class, launch());
        assertTrue(PlaybackState.isLoggedIn);
        assertEquals(id, PlaybackState.currentUser.getId());
    }

    @Test
    public void registerChecksFieldsAndAnEmailInUse() {
        // Seeds the email the form will try, to provoke the in-use error.
        server.addUser("Bo", "bo@example.com", "pw", "");
        LoginActivity login = open(LoginActivity.class, launch());
        login.signUpText.performClick();
        RegisterActivity register = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        View button = register.findViewById(R.id.button_register);
        // An empty form is rejected without a request; the name field's error is read at once.
        button.performClick();
        assertEquals(register.getString(R.string.cannot_empty), error(register.nameField));
        register.nameField.setText("Bo Two");
        register.emailField.setText("bo@example.com");
        register.passwordField.setText("pw2");
        button.performClick();
        // The in-use error comes back from the server, so it is polled for.
        waitFor(() -> "Email already registered".equals(error(register.emailField)));
        register.emailField.setText("bo2@example.com");
        button.performClick();
        // A successful registration returns to login with an empty from.
        assertEquals("", open(LoginActivity.class, next(register)).from);
    }

    @Test
    public void forgotPasswordSendsTheEmail() {
        server.addUser("Cy", "cy@example.com", "pw", "");
        LoginActivity login = open(LoginActivity.class, launch());
        login.forgotPasswordText.performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        forgot.emailField.setText("cy@example.com");
        forgot.submitButton.performClick();
        waitFor(() -> "Password reset sent to cy@example.com".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void drawerLogsOut() {
        MainActivity main = signedInMain("Di", "di@example.com");
        // Choosing the login item while signed in logs the user out and opens login.
        Intent intent = drawer(main, R.id.nav_login);
        assertEquals("", open(LoginActivity.class, intent).from);
        assertFalse(PlaybackState.isLoggedIn);
        // Checks the stored session too, not just the static flag, so the next launch will not
        // sign back in.
        assertFalse(new SessionManager(main).isLoggedIn());
    }

    @Test
    public void profileShowsAndEditsTheUser() {
        // A second user whose email the edit will try to take.
        server.addUser("Taken", "taken@example.com", "pw", "");
        MainActivity main = signedInMain("Ed", "ed@example.com");
        // Kept as a controller so the profile can be paused and resumed after the edit finishes.
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class, drawer(main, R.id.nav_profile)).setup();
        ProfileActivity profile = controller.get();
        // Profile details load from the server in the background; 555 is the phone seeded by
        // signedInMain.
        waitFor(() -> "ed@example.com".equals(profile.emailText.getText().toString()));
        assertEquals("555", profile.phoneText.getText().toString());
        profile.findViewById(R.id.button_profile_edit).performClick();
        ProfileEditActivity edit = open(ProfileEditActivity.class, shadowOf(profile).getNextStartedActivity());
        View save = edit.findViewById(R.id.button_profile_save);
        edit.emailField.setText("taken@example.com");
        save.performClick();
        // The taken email is refused by the server and shown as a field error.
        waitFor(() -> "Email address already used".equals(error(edit.emailField)));
        edit.nameField.setText("Eddie");
        edit.emailField.setText("eddie@example.com");
        save.performClick();
        // The edit screen finishes itself once the save succeeds.
        waitFor(edit::isFinishing);
        // Resuming the profile is what shows the new name; the session's stored email must change
        // with it.
        controller.pause().resume();
        assertEquals("Eddie", profile.nameText.getText().toString());
        assertEquals("eddie@example.com", new SessionManager(main).getEmail());
    }

    @Test
    public void profileOfAnUnknownUserSendsToLogin() {
        MainActivity main = signedInMain("Fay", "fay@example.com");
        // An id the server was never given, so the profile lookup fails.
        PlaybackState.currentUser = new UserSession("999", "Ghost", "", "");
        ProfileActivity profile = open(ProfileActivity.class, drawer(main, R.id.nav_profile));
        Intent intent = next(profile);
        // Sent back to login with from set to app, unlike the launcher's empty value.
        assertEquals("app", open(LoginActivity.class, intent).from);
        assertEquals(profile.getString(R.string.invalid_user), profile.messageText.getText().toString());
        // The failed lookup also signs the user out.
        assertFalse(PlaybackState.isLoggedIn);
    }

    @Test
    public void settingsOpenAbout() {
        MainActivity main = signedInMain("Gil", "gil@example.com");
        PlaybackState.appName = "";
        SettingActivity setting = open(SettingActivity.class, drawer(main, R.id.nav_settings));
        setting.aboutText.performClick();
        AboutActivity about = open(AboutActivity.class, shadowOf(setting).getNextStartedActivity());
        // About fills its name and version in the background, so the text is polled for.
        waitFor(() -> "Tutu Camilo Music 1.0".equals(about.nameText.getText().toString()));
        assertTrue(about.infoText.getText().toString().contains("support@example.com"));
        // The progress bar is hidden once that load has finished.
        assertEquals(View.GONE, about.progressBar.getVisibility());
    }

    @Test
    public void suggestionChecksFieldsAndUserThenSendsTheImage() {
        MainActivity main = signedInMain("Hal", "hal@example.com");
        SuggestionActivity suggestion = open(SuggestionActivity.class, drawer(main, R.id.nav_suggest));
        // Each missing piece is reported by a toast before anything is sent: title first, then the
        // image.
        suggestion.submitButton.performClick();
        assertEquals(suggestion.getString(R.string.enter_song_title), ShadowToast.getTextOfLatestToast());
        suggestion.titleInput.setText("Night Train");
        suggestion.descriptionInput.setText("Please add it");
        suggestion.submitButton.performClick();
        assertEquals(suggestion.getString(R.string.select_song_image), ShadowToast.getTextOfLatestToast());
        // Granted before the tap so the image picker starts instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        suggestion.suggestionLayout.performClick();
        // The picker is recorded as started for a result; its intent is needed to deliver the
        // reply.
        Intent picker = shadowOf(suggestion).getNextStartedActivityForResult().intent;
        // A PNG file resolved against the working directory, so the test must run from the project
        // root.
        Intent picked = new Intent().setData(Uri.fromFile(new File("stubs/backend/media/red.png").getAbsoluteFile()));
        // Feeds the file back as the picker's result, which sets the suggestion's image.
        shadowOf(suggestion).receiveResult(picker, Activity.RESULT_OK, picked);
        // Signed out: sent to login; a user the server does not know: the unauthorised dialog.
        PlaybackState.isLoggedIn = false;
        suggestion.submitButton.performClick();
        // The signed-out submit goes to login with from set to app.
        assertEquals("app", shadowOf(suggestion).getNextStartedActivity().getStringExtra("from"));
        PlaybackState.isLoggedIn = true;
        UserSession user = PlaybackState.currentUser;
        // An id the server does not know, which it answers with the unauthorised dialog.
        PlaybackState.currentUser = new UserSession("999", "Ghost", "", "");
        suggestion.submitButton.performClick();
        // Any exception while no dialog exists yet is caught by waitFor and the poll retries.
        waitFor(() -> "Unknown user, please log in again".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The real user restores a submit the server accepts.
        PlaybackState.currentUser = user;
        // Counted first, so the new suggestion is the entry at index sent.
        int sent = server.suggestions.size();
        suggestion.submitButton.performClick();
        waitFor(() -> server.suggestions.size() == sent + 1);
        String[] last = server.suggestions.get(sent);
        assertEquals("Night Train", last[0]);
        // Entry 0 holds the title and entry 3 a value ending in the picked file's .png extension.
        assertTrue(last[3].endsWith(".png"));
        // The form forgets the image once the upload is done.
        waitFor(() -> suggestion.imagePath.isEmpty());
    }

    @Test
    public void reportSendsTheText() throws Exception {
        MainActivity main = signedInMain("Ivy", "ivy@example.com");
        // One queued song at currentPosition 0 gives the report menu a current song.
        PlaybackState.playQueue.add(ServerTask.song(new JSONObject("{\"id\":\"1\",\"title\":\"Paper Boats\"}")));
        PlaybackState.currentPosition = 0;
        // Invokes the popup's click listener directly with a Robolectric menu item carrying the
        // report id.
        new BaseMenuItemClickListener(main).onMenuItemClick(new RoboMenuItem(R.id.popup_base_report));
        ReportActivity report = open(ReportActivity.class, shadowOf(main).getNextStartedActivity());
        report.reportInput.setText("Audio cuts out");
        int sent = server.reports.size();
        report.findViewById(R.id.button_report_submit).performClick();
        // The report screen closes after the server accepts the text.
        waitFor(report::isFinishing);
        // Entry 2 of the recorded report holds the typed text.
        assertEquals("Audio cuts out", server.reports.get(sent)[2]);
    }
}
