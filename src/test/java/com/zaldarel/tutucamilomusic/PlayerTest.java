package com.zaldarel.tutucamilomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.net.Uri;
import android.os.Looper;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;
import com.zaldarel.utils.ServerApi;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.models.Song;
import app.models.UserSession;

/**
 * The player: a song tapped in a list plays in PlayerService and shows in MainActivity's panel and
 * in notification 101; the panel's controls, the queue moves, the pauses, the exit screen.
 */
public class PlayerTest extends AppTestBase {
    Application app;
    MainActivity main;
    ServiceController<PlayerService> service;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        EventBus.getInstance().removeAllStickyEvents();
        PlaybackState.playQueue.clear();
        PlaybackState.queueSource = "";
        PlaybackState.currentPosition = 0;
        PlaybackState.isLoggedIn = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Hands every intent the app sent to PlayerService to one running service. */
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

    /** Plays song `position` of the server's all-songs list through its row tap. */
    Song playFromList(int position) {
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_allsongs, 0);
        ShadowLooper.idleMainLooper();
        Fragment all = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.all_songs));
        waitFor(() -> OnlineListsTest.count(all.getView(), R.id.rv_song_by_cat) >= 10);
        RecyclerView rows = OnlineListsTest.list(all.getView(), R.id.rv_song_by_cat);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_songlist).performClick();
        runService();
        return PlaybackState.playQueue.get(PlaybackState.currentPosition);
    }

    /** Plays a song and pauses it, so that it stays the current one (the server's songs last a second). */
    Song playPaused(int position) {
        playFromList(position);
        System.out.println("DBG before pwr=" + PlayerService.exoPlayer.getPlayWhenReady() + " pos=" + PlaybackState.currentPosition + " items=" + PlayerService.exoPlayer.getMediaItemCount());
        main.findViewById(R.id.ib_player_play).performClick();
        System.out.println("DBG sent " + shadowOf(app).peekNextStartedService());
        runService();
        System.out.println("DBG after pwr=" + PlayerService.exoPlayer.getPlayWhenReady() + " pos=" + PlaybackState.currentPosition);
        assertFalse(PlayerService.isPlaying());
        return PlaybackState.playQueue.get(PlaybackState.currentPosition);
    }

    /** Runs the app for a second of its time, drawing a frame every 50 ms (the panel slides and fades). */
    void frames() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        }
    }

    void click(int id) {
        main.findViewById(id).performClick();
        runService();
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The song's play count as the server lists it. */
    static int views(Song song) throws Exception {
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        JSONArray list = new JSONObject(ServerApi.postRequest(PlaybackState.serverUrl, api.buildRequest("all_songs", 1,
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null))).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(song.getId())) {
                return list.getJSONObject(i).getInt("views");
            }
        }
        throw new AssertionError("no song " + song.getId());
    }

    @Test
    public void tappedSongPlaysShowsInPanelAndNotificationAndIsCountedAndRecent() throws Exception {
        Song song = playFromList(2);
        int before = Integer.parseInt(song.getViews());
        assertTrue(PlayerService.isPlaying());
        assertEquals(song.getTitle(), text(R.id.tv_player_title));
        assertEquals(song.getTitle(), text(R.id.tv_min_title));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).getNotification(101).getLargeIcon() != null);
        assertEquals(before + 1, views(song));
        boolean recent = false;
        for (Song played : new FavoritesStore(app).getRecentSongs(false, "")) {
            recent |= played.getId().equals(song.getId());
        }
        assertTrue(recent);
    }

    @Test
    public void playPauseTogglesAndSeekMovesThePlayer() {
        playFromList(0);
        click(R.id.ib_player_play);
        assertFalse(PlayerService.isPlaying());
        click(R.id.ib_min_play);
        assertTrue(PlayerService.isPlaying());
        SeekBar seek = main.findViewById(R.id.sb_player);
        seek.setMax(100000);
        seek.setProgress(500);
        new PlayerSeekBarListener(main).onStopTrackingTouch(seek);
        assertEquals(500, PlayerService.exoPlayer.getCurrentPosition());
    }

    @Test
    public void nextWrapsPastTheEndAndPreviousToTheLastAtTheStart() {
        playFromList(0);
        int last = PlaybackState.playQueue.size() - 1;
        click(R.id.ib_player_prev);
        assertEquals(last, PlaybackState.currentPosition);
        assertEquals(PlaybackState.playQueue.get(last).getTitle(), text(R.id.tv_player_title));
        click(R.id.ib_player_next);
        assertEquals(0, PlaybackState.currentPosition);
        click(R.id.ib_min_next);
        assertEquals(1, PlaybackState.currentPosition);
        // swiping the queue pager plays the song of that page
        main.viewPager.setCurrentItem(3);
        runService();
        assertEquals(3, PlaybackState.currentPosition);
        assertTrue(PlayerService.isPlaying());
    }

    @Test
    public void volumeSeekBarSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ((SeekBar) main.findViewById(R.id.sb_player_volume)).setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void favouriteButtonAddsAndRemovesTheSong() {
        Song song = playPaused(2);
        FavoritesStore store = new FavoritesStore(app);
        click(R.id.ib_player_fav);
        assertTrue(store.isFavorite(song.getId()));
        assertTrue(main.findViewById(R.id.ib_player_fav).isSelected());
        click(R.id.ib_player_fav);
        assertFalse(store.isFavorite(song.getId()));
    }

    @Test
    public void ratingIsSentForASignedInUserAndAsksOthersToLogIn() {
        Song song = playPaused(0);
        RatingBar bar = main.ratingBar;
        new PlayerRatingListener(main).onRatingChanged(bar, 2, true);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        PlaybackState.isLoggedIn = true;
        PlaybackState.currentUser = new UserSession(server.addUser("Rae", "rae@example.com", "pw", "1"),
                "Rae", "rae@example.com", "");
        int total = Integer.parseInt(song.getTotalRating());
        new PlayerRatingListener(main).onRatingChanged(bar, 1, true);
        waitFor(() -> song.getTotalRating().equals(String.valueOf(total + 1)));
        assertEquals("1", song.getUserRating());
        assertEquals(Float.parseFloat(song.getAverageRating()), bar.getRating(), 0);
    }

    @Test
    public void popupShowsTheDescriptionAndOpensTheReport() {
        Song song = playPaused(0);
        PopupMenu popup = new PopupMenu(main, main.findViewById(R.id.ib_player_more));
        popup.getMenuInflater().inflate(R.menu.popup_base, popup.getMenu());
        BaseMenuItemClickListener listener = new BaseMenuItemClickListener(main);
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.popup_base_desc));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(song.getDescription(), ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.button_desc_close).performClick();
        assertFalse(dialog.isShowing());
        listener.onMenuItemClick(popup.getMenu().findItem(R.id.popup_base_report));
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerHidesWhileThePanelIsOpenAndReturnsWhenAnAdLoaded() {
        assertEquals(PanelState.HIDDEN, main.slidingPanel.getPanelState());
        playPaused(0);
        frames();
        assertEquals(PanelState.COLLAPSED, main.slidingPanel.getPanelState());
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
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        app.sendBroadcast(ringing);
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerService.isPlaying());

        click(R.id.ib_player_play);
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(PlayerService.isPlaying());

        click(R.id.ib_player_play);
        assertTrue(PlayerService.isPlaying());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(PlayerService.isPlaying());
        assertEquals(android.R.drawable.ic_media_play,
                shadowOf(((android.widget.ImageButton) main.findViewById(R.id.ib_player_play)).getDrawable())
                        .getCreatedFromResId());
    }

    @Test
    public void backOnTheDashboardOpensTheExitScreen() {
        main.onBackPressed();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, exit.adContainer.getVisibility());
        exit.findViewById(R.id.button_exit_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        exit.findViewById(R.id.button_exit_close).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.button_exit_confirm).performClick();
        assertTrue(main.isFinishing());
    }

    /** Another app's audio item as its content provider describes it. */
    public static class SharedAudio extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"title", "artist"});
            cursor.addRow(new Object[]{"Shared tune", "Someone"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void miniPlayerPlaysAnItemHandedOverAndPausesOnNoisyAudioAndCalls() {
        Robolectric.setupContentProvider(SharedAudio.class, "shared");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://shared/tune"), "audio/mpeg");
        assertEquals(MiniPlayer.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MiniPlayer mini = Robolectric.buildActivity(MiniPlayer.class, view).setup().get();
        waitFor(() -> mini.titleText.getText().toString().equals("Shared tune"));
        assertEquals("Someone", mini.artistText.getText().toString());
        assertTrue(mini.player.getPlayWhenReady());
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ShadowLooper.idleMainLooper();
        assertFalse(mini.player.getPlayWhenReady());
        mini.playButton.performClick();
        assertTrue(mini.player.getPlayWhenReady());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertFalse(mini.player.getPlayWhenReady());
    }
}
