package com.zaldarel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zaldarel.tutucamilomusic.InterstitialActivity;
import com.zaldarel.tutucamilomusic.LoginActivity;
import com.zaldarel.tutucamilomusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import app.callbacks.SongPlayListener;
import app.models.PlaylistItem;
import app.models.Song;
import app.models.UserSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The screens' helper: server requests, the item-click gate with its interstitial, the
 * unauthorised dialog, window styling, login and logout, playlists, downloads and sharing.
 */
public class ApiClient {
    final Context context;
    /**
     * Null when made with the one-argument constructor. handleClick needs the two-argument one.
     */
    final SongPlayListener listener;

    public ApiClient(Context context) {
        this(context, null);
    }

    /**
     * @param listener called by {@link #handleClick} with the tapped item
     */
    public ApiClient(Context context, SongPlayListener listener) {
        this.context = context;
        this.listener = listener;
        // serverUrl is shared and static. The first ApiClient fills it from resources, and a value
        // already set is kept.
        if (PlaybackState.serverUrl.isEmpty()) {
            PlaybackState.serverUrl = context.getString(R.string.server_url);
        }
    }

    /**
     * The multipart request for the server: the action, the page, the text slots s2..s16 and, when
     * given, the file as the part "image".
     */
    public RequestBody buildRequest(String action, int page, String s2, String s3, String s4, String s5, String s6,
                                    String s7, String s8, String s9, String s10, String s11, String s12, String s13,
                                    String s14, String s15, String s16, File file) {
        // "action" and "page" are always present, the page as decimal text.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("action", action).addFormDataPart("page", String.valueOf(page));
        // slots[i] is sent as "s" + (i + 2), so slots[4] is s6. A null becomes "", so all fifteen
        // parts s2..s16 are always sent.
        String[] slots = {s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16};
        for (int i = 0; i < slots.length; i++) {
            builder.addFormDataPart("s" + (i + 2), slots[i] == null ? "" : slots[i]);
        }
        if (file != null) {
            // The file part is always named "image", keeps the file's own name and is typed
            // application/octet-stream.
            builder.addFormDataPart("image", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return builder.build();
    }

    /**
     * An item was tapped: every interstitialInterval taps the interstitial shows when the server
     * turned it on; then the screen's listener opens the item.
     */
    public void handleClick(int position, String type) {
        // The interval check guards the modulo against zero. clickCount only grows while the gate
        // is on. With interval 3, taps 3, 6 and 9 start the interstitial.
        if (PlaybackState.interstitialEnabled && PlaybackState.interstitialInterval > 0
                && ++PlaybackState.clickCount % PlaybackState.interstitialInterval == 0) {
            start(new Intent(context, InterstitialActivity.class));
        }
        // The listener gets every tap, including one that just started the interstitial.
        listener.onItemClick(position, type);
    }

    void start(Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The server did not accept the user (code "-1"): tells so; OK signs the user out.
     */
    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new SessionErrorDialogListener(this)).show();
    }

    public void setupWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Translucent status must be cleared and bar backgrounds drawn, or setStatusBarColor has
        // no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void decorateWindow(Window window) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * A rounded button background in the colour, outlined in the primary colour.
     */
    public Drawable createBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(25));
        drawable.setStroke(dp(1), ContextCompat.getColor(context, R.color.colorPrimary));
        return drawable;
    }

    int dp(int dp) {
        // Example: 25 dp at density 2.75 is 68.75, rounded to 69 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the app's data can be loaded from the server now.
     */
    public boolean canLoadData() {
        return isNetworkAvailable();
    }

    /**
     * Opens the login screen; it returns here when done.
     */
    public void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // This path sends "app" as "from". The splash and the drawer's sign-out send an empty
        // "from".
        intent.putExtra("from", "app");
        start(intent);
    }

    /**
     * The server does not know the signed-in user: signs out and opens the login screen in place of
     * the screen.
     */
    public void redirect(Activity activity) {
        // Signing out comes before opening login, and the current screen closes last.
        logout();
        openLogin();
        activity.finish();
    }

    /**
     * The drawer's login item: signs out and restarts at the login screen when signed in, else opens
     * the login screen.
     */
    public void handleLoginClick() {
        if (PlaybackState.isLoggedIn) {
            logout();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("from", "");
            // The back stack is cleared, so no signed-in screen stays reachable after sign-out.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            openLogin();
        }
    }

    void logout() {
        PlaybackState.isLoggedIn = false;
        PlaybackState.currentUser = null;
        // The stored flag is cleared too, so isRemembered is false and the splash does not sign in
        // again.
        new SessionManager(context).setLoggedIn(false);
    }

    /**
     * Restores the saved user when the app holds none, and the signed-in flag.
     */
    public void refreshSession() {
        SessionManager session = new SessionManager(context);
        // A user is rebuilt only from a non-empty stored id. The fourth field is left empty.
        if (session.isLoggedIn() && PlaybackState.currentUser == null && !session.getUserId().isEmpty()) {
            PlaybackState.currentUser = new UserSession(session.getUserId(), session.getName(), session.getEmail(), "");
        }
        // Signed in needs both the stored flag and a user in memory.
        PlaybackState.isLoggedIn = session.isLoggedIn() && PlaybackState.currentUser != null;
    }

    /**
     * This device's id, sent to the server as s2.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which becomes "".
        return id == null ? "" : id;
    }

    /**
     * The side in pixels of a grid item with the given columns and the padding (dp) around them.
     */
    public int calculateItemSize(int columns, int paddingDp) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Example: width 1080, padding 8 dp at density 3 is 24 px, and 3 columns give (1080 - 96)
        // / 3 = 328. columns must be above 0, and the remainder is dropped.
        return (width - dp(paddingDp) * (columns + 1)) / columns;
    }

    /**
     * A count for display: 950, 1.2K, 3M.
     */
    public String formatCount(Double count) {
        String[] units = {"", "K", "M", "B"};
        // count must not be null; unboxing it would throw.
        double value = count;
        int unit = 0;
        // Division stops at "B", so 2e12 shows as 2000B. Example: 1234 becomes 1.234, shown as
        // 1.2K.
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Locale.US keeps the decimal point a "." in every locale.
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + units[unit];
    }

    public boolean isYoutubeAvailable() {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Lets the user put the song into one of their online or offline playlists, or a new one.
     */
    public void addToPlaylist(Song song, boolean online) {
        ArrayList<PlaylistItem> playlists = new FavoritesStore(context).getPlaylists(online);
        // One extra slot at the end holds the create-playlist entry, so index playlists.size()
        // stands for it.
        String[] names = new String[playlists.size() + 1];
        for (int i = 0; i < playlists.size(); i++) {
            names[i] = playlists.get(i).getName();
        }
        names[playlists.size()] = context.getString(R.string.lib_create_playlist);
        new AlertDialog.Builder(context).setTitle(R.string.add_to_playlist)
                .setItems(names, new PlaylistChoiceListener(this, song, playlists, online))
                .setNegativeButton(R.string.lib_cancel, null).show();
    }

    void showNewPlaylistDialog(Song song, boolean online) {
        EditText input = new EditText(context);
        input.setHint(R.string.lib_playlist_name);
        new AlertDialog.Builder(context).setTitle(R.string.lib_create_playlist).setView(input)
                .setPositiveButton(R.string.ok, new NewPlaylistListener(this, song, input, online))
                .setNegativeButton(R.string.lib_cancel, null).show();
    }

    /**
     * Saves the song's audio in the app's storage and records it in the downloads.
     */
    public void download(Song song) {
        // The application context keeps the task from holding the screen while it downloads.
        new DownloadTask(context.getApplicationContext(), song).execute();
    }

    /**
     * Shares the song's title and artist, with its address when it is a server song.
     */
    public void shareSong(Song song, boolean online) {
        // Example: "Title - Artist", plus a newline and the url for a server song.
        String text = song.getTitle() + " - " + song.getArtist() + (online ? "\n" + song.getUrl() : "");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // start() adds FLAG_ACTIVITY_NEW_TASK when needed, so sharing also works from a
        // non-Activity context.
        start(Intent.createChooser(send, context.getString(R.string.share_song)));
    }

    /**
     * A file path for the picked content: a file: uri's own path, else a copy in the cache; "" when
     * it cannot be read.
     */
    public String getPathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each pick gets a new cache file named by the current time, with no extension.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A screen's load ended (also when the screen is gone by then): a reload the user asked for
     * says that it is done.
     */
    public void onLoadFinished(Boolean refreshRequest) {
        // refreshRequest must not be null; unboxing it would throw.
        if (refreshRequest) {
            Toast.makeText(context, R.string.content_updated, Toast.LENGTH_SHORT).show();
        }
    }
}
