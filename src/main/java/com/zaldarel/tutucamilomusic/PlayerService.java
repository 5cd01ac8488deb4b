/*
 * A started, never-bound service that owns the app's single ExoPlayer, exposed through a static
 * field so screens and listeners can read it. Each intent's action is dispatched in
 * onStartCommand, and play or next changes PlaybackState.currentPosition before loading that song.
 * Every play-when-ready change reaches onStateChanged through PlayerStateListener, which posts a
 * sticky event and rebuilds the notification, while a finished song calls next. A non-null
 * notificationBuilder marks that a notification is showing, and stop clears it before pausing so
 * the pause does not post it again.
 */
package com.zaldarel.tutucamilomusic;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.models.Album;
import app.models.Song;

/**
 * Plays PlaybackState.playQueue at PlaybackState.currentPosition with ExoPlayer (a server song is
 * streamed from its url, a downloaded or local one read from its file) and keeps notification 101
 * with the song and its controls. Actions: "action.ACTION_PLAY" plays the current position from
 * the start, "action.ACTION_TOGGLE" pauses or resumes, "action.ACTION_NEXT" and
 * "action.ACTION_PREVIOUS" move through the queue (wrapping at both ends), "action.ACTION_STOP"
 * ends playback and the service.
 */
public class PlayerService extends Service {
    public static final String ACTION_PLAY = "action.ACTION_PLAY";
    public static final String ACTION_TOGGLE = "action.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "action.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "action.ACTION_PREVIOUS";
    public static final String ACTION_STOP = "action.ACTION_STOP";
    static final String CHANNEL_ID = "player";

    /**
     * Null before onCreate and after onDestroy; readers such as isPlaying and the progress
     * runnable check for null first.
     */
    public static ExoPlayer exoPlayer;

    ApiClient apiClient;
    Bitmap albumArt;
    NotificationCompat.Builder notificationBuilder;
    RemoteViews notificationViews;
    RemoteViews statusBarViews;
    NotificationManager notificationManager;
    AudioManager audioManager;
    PlayerAudioFocusListener audioFocusListener;
    PhoneStateReceiver phoneStateReceiver;
    PlayerPauseReceiver pauseReceiver;

    /**
     * True while the player is set to play (the same test every caller makes on the player).
     */
    public static boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new ApiClient(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new PlayerAudioFocusListener(this);
        phoneStateReceiver = new PhoneStateReceiver(this);
        pauseReceiver = new PlayerPauseReceiver(this);
        // Both receivers are registered here and unregistered in onDestroy, so they live exactly
        // as long as the service.
        registerSystemReceiver(phoneStateReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerSystemReceiver(pauseReceiver, AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Channels exist only from Android O on; IMPORTANCE_LOW shows the notification without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        exoPlayer = new ExoPlayer.Builder(this).build();
        exoPlayer.addListener(new PlayerStateListener(this));
    }

    void registerSystemReceiver(android.content.BroadcastReceiver receiver, String action) {
        // The phone and noisy-audio broadcasts come from the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives "", and an intent without an action gives the string "null"; neither
        // matches a case, so nothing happens.
        String action = intent == null ? "" : String.valueOf(intent.getAction());
        if (action.equals(ACTION_STOP)) {
            stop();
        } else if (PlaybackState.playQueue.size() > 0) {
            switch (action) {
                case ACTION_PLAY:
                    play();
                    break;
                case ACTION_TOGGLE:
                    // Nothing prepared yet (or the load failed): start the current song.
                    if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        play();
                    } else if (exoPlayer.getPlayWhenReady()) {
                        pause();
                    } else {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    break;
                case ACTION_NEXT:
                    next();
                    break;
                case ACTION_PREVIOUS:
                    // Steps back and wraps: at position 0 of a 3-song queue it moves to 2.
                    PlaybackState.currentPosition = PlaybackState.currentPosition > 0
                            ? PlaybackState.currentPosition - 1 : PlaybackState.playQueue.size() - 1;
                    play();
                    break;
            }
        }
        // If the system kills the service it is not recreated until another action arrives.
        return START_NOT_STICKY;
    }

    /**
     * Plays the next song of the queue, the first one after the last.
     */
    void next() {
        // Wraps to the start: from position 2 of a 3-song queue, (2 + 1) % 3 gives 0.
        PlaybackState.currentPosition = (PlaybackState.currentPosition + 1) % PlaybackState.playQueue.size();
        play();
    }

    /**
     * Plays the queue's current song from its start, counts the play and records it as recent.
     */
    void play() {
        // The queue may have shrunk since the position was set, so an out-of-range position falls
        // back to the first song.
        if (PlaybackState.currentPosition >= PlaybackState.playQueue.size()) {
            PlaybackState.currentPosition = 0;
        }
        Song song = PlaybackState.playQueue.get(PlaybackState.currentPosition);
        String url = song.getUrl();
        DataSource.Factory factory;
        Uri uri;
        // The prefix matches https urls as well; anything else is treated as a local file path and
        // read through PlayerDataSourceFactory with that path.
        if (url.startsWith("http")) {
            factory = new DefaultHttpDataSource.Factory();
            uri = Uri.parse(url);
        } else {
            factory = new PlayerDataSourceFactory(this, url);
            uri = Uri.fromFile(new File(url));
        }
        // Setting a new source replaces the previous song, and prepare loads it from its start.
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(uri)));
        exoPlayer.prepare();
        // Focus changes from other apps are reported to audioFocusListener.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        exoPlayer.setPlayWhenReady(true);
        // Runs on every play, including next, previous and the automatic advance at a song's end.
        new FavoritesStore(this).addRecent(song);
        // Cleared so the previous song's image is not shown in this song's notification while the
        // new one loads.
        albumArt = null;
        showNotification();
        // showNotification has just built notificationBuilder; reusing id 101 makes the foreground
        // notification the same one instead of a second.
        startForeground(101, notificationBuilder.build());
        EventBus.getInstance().postSticky(new Album("", "", "", ""));
        new NotificationArtTask(this).execute();
    }

    /**
     * Pauses; the notification stays with a play button.
     */
    void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    void stop() {
        // Cleared first, so the play-when-ready change below reaches onStateChanged with no
        // builder and does not post the notification again.
        notificationBuilder = null;
        exoPlayer.setPlayWhenReady(false);
        // Passing true removes the foreground notification.
        stopForeground(true);
        notificationManager.cancel(101);
        stopSelf();
    }

    /**
     * Tells the screens that the song or its play state changed (the panel and the lists'
     * equalizers listen), and updates the notification's play button.
     */
    void onStateChanged() {
        EventBus.getInstance().postSticky(new Album("", "", "", ""));
        // Null before the first play and after stop, so a player change then posts no
        // notification.
        if (notificationBuilder != null) {
            showNotification();
        }
    }

    /**
     * Builds notification 101 for the current song and posts it.
     */
    void showNotification() {
        Song song = PlaybackState.playQueue.get(PlaybackState.currentPosition);
        notificationViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        statusBarViews = new RemoteViews(getPackageName(), R.layout.layout_notification_small);
        // The icon reflects the state at build time, which is why every state change rebuilds the
        // views.
        int playIcon = isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        for (RemoteViews views : new RemoteViews[]{notificationViews, statusBarViews}) {
            views.setTextViewText(R.id.tv_noti_title, song.getTitle());
            views.setTextViewText(R.id.tv_noti_artist, song.getArtist());
            views.setImageViewResource(R.id.iv_noti_play, playIcon);
            views.setOnClickPendingIntent(R.id.iv_noti_play, actionIntent(ACTION_TOGGLE));
            views.setOnClickPendingIntent(R.id.iv_noti_next, actionIntent(ACTION_NEXT));
        }
        // Previous and close exist only in the expanded layout; the small status-bar layout has
        // play and next alone.
        notificationViews.setOnClickPendingIntent(R.id.iv_noti_prev, actionIntent(ACTION_PREVIOUS));
        notificationViews.setOnClickPendingIntent(R.id.iv_noti_close, actionIntent(ACTION_STOP));
        if (albumArt != null) {
            notificationViews.setImageViewBitmap(R.id.imageView_noti, albumArt);
            statusBarViews.setImageViewBitmap(R.id.status_bar_album_art, albumArt);
        }
        Intent open = new Intent(this, MainActivity.class);
        // Opening from the notification reuses MainActivity when it is already on top instead of
        // stacking another copy.
        open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setCustomContentView(statusBarViews)
                .setCustomBigContentView(notificationViews)
                .setLargeIcon(albumArt)
                .setOngoing(isPlaying())
                .setContentIntent(PendingIntent.getActivity(this, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting with the same id replaces the notification already shown.
        notificationManager.notify(101, notificationBuilder.build());
    }

    PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        // The action's hash is used as the request code, giving each button its own PendingIntent.
        return PendingIntent.getService(this, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Reads the song's image into albumArt; runs off the main thread (NotificationArtTask).
     */
    void loadNotificationImage(String url) {
        // Any failure to open or decode leaves albumArt as it was, which is null after play
        // cleared it, so the notification simply has no image.
        try (InputStream in = new URL(url).openStream()) {
            albumArt = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(phoneStateReceiver);
        unregisterReceiver(pauseReceiver);
        audioManager.abandonAudioFocus(audioFocusListener);
        exoPlayer.release();
        // Cleared after release so that static callers see that no player exists.
        exoPlayer = null;
        EventBus.getInstance().postSticky(new Album("", "", "", ""));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it is controlled only through started intents.
        return null;
    }
}
