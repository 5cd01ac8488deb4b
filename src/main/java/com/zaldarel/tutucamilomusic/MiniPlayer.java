/*
 * Plays one audio uri that arrives as the intent's data, and finishes at once when there is none.
 * onCreate first shows the uri's last path segment as a title, then starts an asynchronous query
 * on the same uri whose cursor can replace it with the provider's title and artist in
 * handleQueryResult. The activity's own ExoPlayer starts playing straight away. The play button, a
 * noisy-audio receiver and a call-state listener all go through setPlaying, which keeps the
 * player's play-when-ready and the button icon in step. onDestroy undoes only what onCreate
 * managed to set up.
 */
package com.zaldarel.tutucamilomusic;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

/**
 * A small player for one audio item that another app hands over (VIEW of audio content): shows
 * its title and artist from the content resolver, plays it, and pauses on a call or noisy audio.
 */
public class MiniPlayer extends AppCompatActivity {
    /**
     * Built only after the uri check passes, so it is null when the activity finished early;
     * onDestroy relies on that.
     */
    ExoPlayer player;
    TextView titleText, artistText;
    ImageButton playButton;
    NoisyAudioReceiver noisyAudioReceiver;
    MiniPlayerPhoneStateListener phoneStateListener;
    /**
     * Stays null unless READ_PHONE_STATE was granted, so onDestroy only stops listening when a
     * listener was really registered.
     */
    TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_player);
        titleText = findViewById(R.id.tv_mini_title);
        artistText = findViewById(R.id.tv_mini_artist);
        playButton = findViewById(R.id.ib_mini_play);
        playButton.setOnClickListener(new MiniPlayerPlayClickListener(this));

        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        // A placeholder title until the query answers, for example the file name at the end of the
        // uri's path.
        titleText.setText(uri.getLastPathSegment());
        // The query runs off the main thread with a null projection, so every column the provider
        // has comes back; the token 0 and null cookie are not used to tell replies apart.
        new MiniPlayerQueryHandler(this, getContentResolver()).startQuery(0, null, uri, null, null, null, null);

        player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        // The player must exist before setPlaying, since setPlaying calls it directly; this starts
        // playback as soon as the player is ready and shows the pause icon.
        setPlaying(true);

        noisyAudioReceiver = new NoisyAudioReceiver(this);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From API 33 on, registerReceiver takes an explicit export flag; the noisy-audio
        // broadcast is sent by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(noisyAudioReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(noisyAudioReceiver, filter);
        }
        // Call state needs the phone permission on newer systems.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new MiniPlayerPhoneStateListener(this);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Shows the item's title and artist when the provider has them.
     */
    void handleQueryResult(int token, Object cookie, Cursor cursor) {
        // A failed or empty query can yield no cursor, and then the placeholder title and blank
        // artist stay.
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            // Content from a document provider often has no audio TITLE column, so its
            // DISPLAY_NAME (usually the file name) is used instead.
            if (titleColumn < 0) {
                titleColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            }
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            if (titleColumn >= 0) {
                titleText.setText(cursor.getString(titleColumn));
            }
            if (artistColumn >= 0) {
                artistText.setText(cursor.getString(artistColumn));
            }
        }
        // This method owns the cursor it is given and closes it whether or not a row was read.
        cursor.close();
    }

    /**
     * The single place that changes playback, so the icon always shows the action the next tap
     * will do: pause while playing, play while paused.
     */
    void setPlaying(boolean playing) {
        player.setPlayWhenReady(playing);
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    void pauseForCall() {
        setPlaying(false);
    }

    void handleNoisyAudio() {
        setPlaying(false);
    }

    @Override
    protected void onDestroy() {
        // A non-null player means onCreate got past the uri check, which is also when the noisy
        // receiver was registered; unregistering a receiver that was never registered would throw.
        if (player != null) {
            player.release();
            unregisterReceiver(noisyAudioReceiver);
            if (telephonyManager != null) {
                // LISTEN_NONE stops call-state callbacks so the listener no longer refers to this
                // finished activity.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        super.onDestroy();
    }
}
