/*
 * Plays songs tapped in the All songs list through PlayerService and checks MainActivity's player
 * panel, notification, controls, favourites, rating and pauses, as well as the exit screen and
 * MiniPlayer for an audio item that another app hands over. Robolectric only records service
 * starts, so runService() builds one PlayerService controller and delivers every recorded start
 * intent to it; click() calls it after each button press. PlaybackState and
 * PlayerService.exoPlayer are static and shared with the app, so reset() clears the queue,
 * position, login and sticky events. stop() destroys the service and the activity after each test.
 */
package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.ServerApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.models.Song;
import app.models.UserSession;

/**
 * The player: a song tapped in a list plays in PlayerService (the server's songs last a second)
 * and shows in MainActivity's panel and notification 101; the controls, queue moves, pauses, the
 * exit screen and MiniPlayer.
 */
public class PlayerTest extends AppTestBase {
    Application app;
    MainActivity main;
    /**
     * Kept so that stop() can destroy the activity after the test.
     */
    ActivityController<MainActivity> screen;
    /**
     * Stays null until the first start intent creates the service.
     */
    ServiceController<PlayerService> service;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Sticky events left by earlier tests are removed so that the new activity does not
        // receive them.
        EventBus.getInstance().removeAllStickyEvents();
        PlaybackState.playQueue.clear();
        PlaybackState.currentPosition = 0;
        // Each test starts signed out; the rating test signs in on its own.
        PlaybackState.isLoggedIn = false;
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
    }

    @After
    public void stop() {
        // Null when the test never started the service.
        if (service != null) {
            service.destroy();
        }
        screen.destroy();
    }

    /**
     * Delivers every recorded start, in order, with start id 1; only the first one creates the
     * service. Idling afterwards runs the work the service posted. With no recorded start, it only
     * idles.
     */
    void runService() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(PlayerService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
    }

    Song playFromList(int position) {
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_allsongs, 0);
        ShadowLooper.idleMainLooper();
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.all_songs))
                .getView().findViewById(R.id.rv_song_by_cat);
        // At least 10 rows must load before the list is laid out at 1000 by 5000, so that the row
        // at position is bound when it is asked for.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 10);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 5000);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        row.findViewById(R.id.ll_songlist).performClick();
        runService();
        Song song = PlaybackState.playQueue.get(PlaybackState.currentPosition);
        // The tapped row's shown title must match the song at currentPosition, which ties the row
        // to the queue entry that plays.
        assertEquals(((TextView) row.findViewById(R.id.tv_songlist_name)).getText().toString(), song.getTitle());
        return song;
    }

    /** Back to the song's start, so that it does not end (and move on) during the next step. */
    static void rewind() {
        // The player is static on PlayerService, so this reaches the running service's player.
        PlayerService.exoPlayer.seekTo(0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Plays the song at position, rewinds it and pauses it, so the one-second song cannot end and
     * move on while later steps run.
     */
    Song playPaused(int position) {
        playFromList(position);
        rewind();
        click(R.id.ib_player_play);
        assertFalse(PlayerService.isPlaying());
        return PlaybackState.playQueue.get(PlaybackState.currentPosition);
    }

    /** A second of app time, a frame drawn every 50 ms (the panel slides, views fade). */
    void frames() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each step draws the window into a 10 by 10 bitmap; only the drawing is needed, since
            // it lets the panel and fade animations advance.
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        }
    }

    void click(int id) {
        // Running the service after the press delivers any start intent that the click produced.
        main.findViewById(id).performClick();
        runService();
    }

    String nextActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tappedSongPlaysShowsInPanelAndNotificationAndIsCountedAndRecent() throws Exception {
        // row 1 also holds an ad card
        Song song = playFromList(1);
        // The title must show in both the full and the mini player views.
        assertTrue(PlayerService.isPlaying());
        assertEquals(song.getTitle(), main.titleText.getText().toString());
        assertEquals(song.getTitle(), main.miniTitleText.getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test waits until notification 101 has a large icon, since it may first show without
        // one.
        waitFor(() -> shadowOf(notifications).getNotification(101).getLargeIcon() != null);
        // Page 1 of all_songs is asked for directly with the app's own request builder, and the
        // played song's views count must be one higher than the value held in the queue.
        JSONArray list = new JSONObject(ServerApi.postRequest(PlaybackState.serverUrl, main.apiClient.buildRequest(
                "all_songs", 1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null))).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(song.getId())) {
                assertEquals(Integer.parseInt(song.getViews()) + 1, list.getJSONObject(i).getInt("views"));
            }
        }
        boolean recent = false;
        for (Song played : new FavoritesStore(app).getRecentSongs(false, "")) {
            recent |= played.getId().equals(song.getId());
        }
        assertTrue(recent);
    }

    @Test
    public void playPauseSeekAndVolume() {
        playFromList(0);
        rewind();
        click(R.id.ib_player_play);
        assertFalse(PlayerService.isPlaying());
        click(R.id.ib_min_play);
        assertTrue(PlayerService.isPlaying());
        // With a max of 1000, progress 500 is expected to seek the player to 500 ms.
        main.seekBar.setMax(1000);
        main.seekBar.setProgress(500);
        new PlayerSeekBarListener(main).onStopTrackingTouch(main.seekBar);
        assertEquals(500, PlayerService.exoPlayer.getCurrentPosition());
        ((SeekBar) main.findViewById(R.id.sb_player_volume)).setProgress(3);
        // Volume progress 3 must set the music stream's volume to 3.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void nextWrapsPastTheEndPreviousToTheLastAtTheStartAndThePagerPlaysItsPage() {
        playFromList(0);
        rewind();
        // From position 0, previous wraps to the last index, and next from the last wraps back to
        // 0.
        int last = PlaybackState.playQueue.size() - 1;
        click(R.id.ib_player_prev);
        assertEquals(last, PlaybackState.currentPosition);
        assertEquals(PlaybackState.playQueue.get(last).getTitle(), main.titleText.getText().toString());
        click(R.id.ib_player_next);
        assertEquals(0, PlaybackState.currentPosition);
        click(R.id.ib_min_next);
        assertEquals(1, PlaybackState.currentPosition);
        rewind();
        click(R.id.ib_player_play);
        assertFalse(PlayerService.isPlaying());
        // a swipe to page 3 comes to rest
        main.viewPager.setCurrentItem(3, false);
        // The listener is called by hand with the idle state, as if a swipe to page 3 had come to
        // rest, and that must play position 3.
        new PlayerQueuePageListener(main).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        runService();
        assertEquals(3, PlaybackState.currentPosition);
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void favouriteDescriptionAndReport() {
        Song song = playPaused(2);
        // The first press marks the song as a favourite and selects the button; the second press
        // removes it.
        click(R.id.ib_player_fav);
        assertTrue(new FavoritesStore(app).isFavorite(song.getId()));
        assertTrue(main.findViewById(R.id.ib_player_fav).isSelected());
        click(R.id.ib_player_fav);
        assertFalse(new FavoritesStore(app).isFavorite(song.getId()));

        // The popup is inflated here only to get the MenuItems that are handed to the listener.
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.ib_player_more));
        popup.inflate(R.menu.popup_base);
        BaseMenuItemClickListener listener = new BaseMenuItemClickListener(main);
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.popup_base_desc));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(song.getDescription(), ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.button_desc_close).performClick();
        assertFalse(dialog.isShowing());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.popup_base_report));
        assertEquals(ReportActivity.class.getName(), nextActivity());
    }

    @Test
    public void ratingIsSentForASignedInUserAndAsksOthersToLogIn() {
        Song song = playPaused(0);
        // Signed out, a rating opens LoginActivity instead of being sent.
        new PlayerRatingListener(main).onRatingChanged(main.ratingBar, 2, true);
        assertEquals(LoginActivity.class.getName(), nextActivity());
        PlaybackState.isLoggedIn = true;
        // A user added on the server is needed so that the rating request is accepted.
        PlaybackState.currentUser = new UserSession(server.addUser("Rae", "rae@example.com", "pw", "1"), "Rae", "", "");
        int total = Integer.parseInt(song.getTotalRating());
        new PlayerRatingListener(main).onRatingChanged(main.ratingBar, 4, true);
        // The song's total rating rises by one after the reply; the user's rating and the bar's
        // value are then checked against it.
        waitFor(() -> song.getTotalRating().equals(String.valueOf(total + 1)));
        assertEquals("4", song.getUserRating());
        assertEquals(Float.parseFloat(song.getAverageRating()), main.ratingBar.getRating(), 0);
    }

    @Test
    public void bannerHidesWhileThePanelIsOpenAndReturnsWhenAnAdLoaded() {
        // Nothing has played yet, so the panel is hidden.
        assertEquals(PanelState.HIDDEN, main.slidingPanel.getPanelState());
        playPaused(0);
        frames();
        assertEquals(PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        // An ad is reported loaded before the panel opens. The banner and overlay must be gone
        // while the panel is expanded and visible again once back collapses it.
        new BaseAdListener(main).onAdLoaded();
        click(R.id.ll_player_collapsed);
        frames();
        assertEquals(PanelState.EXPANDED, main.slidingPanel.getPanelState());
        assertEquals(View.GONE, main.adBanner.getVisibility());
        assertEquals(View.GONE, main.overlayView.getVisibility());
        main.onBackPressed();
        frames();
        assertEquals(PanelState.COLLAPSED, main.slidingPanel.getPanelState());
        assertEquals(View.VISIBLE, main.adBanner.getVisibility());
        assertEquals(View.VISIBLE, main.overlayView.getVisibility());
    }

    @Test
    public void callNoisyAudioAndFocusLossEachPause() {
        playFromList(0);
        rewind();
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // A ringing phone state, noisy audio and a focus loss are each tried on a rewound, playing
        // song, and each must pause it.
        app.sendBroadcast(ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerService.isPlaying());
        click(R.id.ib_player_play);
        rewind();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerService.isPlaying());
        click(R.id.ib_player_play);
        rewind();
        // The listener of the last focus request, which is the one the service made, gets the loss
        // directly.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerService.isPlaying());
        // The play button must show the play icon once playback is paused.
        assertEquals(android.R.drawable.ic_media_play, shadowOf(main.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutANetworkTheMainScreenSaysItIsOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The offline toast is shown while the new activity is set up.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(app.getString(R.string.err_internet_not_conn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheDashboardOpensTheExitScreen() {
        main.onBackPressed();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The exit screen's ad container is expected to be hidden here.
        assertEquals(View.GONE, exit.adContainer.getVisibility());
        exit.findViewById(R.id.button_exit_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        exit.findViewById(R.id.button_exit_close).performClick();
        // Closing ends only the exit screen; confirming must also finish MainActivity.
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.button_exit_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    /** Another app's audio item as its content provider describes it. */
    public static class SharedAudio extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row with the title and artist columns that MiniPlayer is expected to show.
            MatrixCursor cursor = new MatrixCursor(new String[]{"title", "artist"});
            cursor.addRow(new Object[]{"Shared tune", "Someone"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // A path relative to the test run's working directory.
            return ParcelFileDescriptor.open(new File("stubs/backend/media/tone1.wav"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The other provider operations return fixed values and are not used by the test.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "audio/wav"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void miniPlayerPlaysAnItemHandedOverAndPausesOnNoisyAudioAndCalls() {
        Robolectric.setupContentProvider(SharedAudio.class, "shared");
        // The phone state permission is granted so that the call state can reach MiniPlayer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://shared/tune"), "audio/wav");
        // The view intent must resolve to MiniPlayer, as another app's intent would.
        assertEquals(MiniPlayer.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MiniPlayer mini = Robolectric.buildActivity(MiniPlayer.class, view).setup().get();
        waitFor(() -> mini.titleText.getText().toString().equals("Shared tune"));
        assertEquals("Someone", mini.artistText.getText().toString());
        // the playback thread works in app time
        waitFor(() -> {
            // Each check moves app time on by 50 ms so the player can start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return mini.player.isPlaying();
        });
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(mini.player.getPlayWhenReady());
        mini.playButton.performClick();
        assertTrue(mini.player.getPlayWhenReady());
        // A ringing call must pause playback once more after the play button started it again.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertFalse(mini.player.getPlayWhenReady());
    }
}
