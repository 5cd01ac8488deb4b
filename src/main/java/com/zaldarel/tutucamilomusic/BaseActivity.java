/*
 * Sets up the shell shared by its subclasses: the navigation drawer, a progress dialog, the banner
 * ad and the sliding player panel. onCreate wires every player control, the queue pager, seek,
 * volume and rating, then registers with the event bus last; onDestroy unregisters. The queue and
 * current position live in PlaybackState's static fields. The player reads them in setupContent
 * and showSong, and a sticky Album event or a PlaybackEvent triggers a refresh. progressRunnable
 * is posted on the handler in onResume and removed in onPause, so it runs only while the activity
 * is in the foreground.
 */
package com.zaldarel.tutucamilomusic;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.EventBus;
import com.zaldarel.utils.FavoritesStore;
import com.zaldarel.utils.PlaybackState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.models.Album;
import app.models.PlaybackEvent;
import app.models.Song;

/**
 * The drawer, the banner ad and the player: a sliding panel whose collapsed bar (overlayView)
 * shows the current song and whose full view holds the queue pager, the play controls, seek,
 * volume, favourite, rating and the description/report popup. Subclasses put their screen into
 * content_frame.
 */
public class BaseActivity extends AppCompatActivity {
    SlidingUpPanelLayout slidingPanel;
    NavigationView navigationView;
    Dialog dialog;
    ProgressDialog progressDialog;
    boolean adLoaded = false;
    AdView adView;
    View adBanner;
    View overlayView;
    ViewPager viewPager;
    RatingBar ratingBar;

    QueuePagerAdapter pagerAdapter;
    TextView titleText, artistText, miniTitleText, miniArtistText, elapsedText, durationText;
    ImageView miniArtView;
    ImageButton playButton, miniPlayButton, favouriteButton;
    SeekBar seekBar;
    /**
     * Created on the thread that builds the activity, which is the UI thread, so progressRunnable
     * runs there too.
     */
    Handler handler = new Handler();
    PlayerProgressRunnable progressRunnable = new PlayerProgressRunnable(this);
    FavoritesStore favoritesStore;
    ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        favoritesStore = new FavoritesStore(this);
        apiClient = new ApiClient(this);

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to whether the drawer is currently open or closed.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        // Not cancelable, so the user cannot dismiss it while it is showing.
        progressDialog.setCancelable(false);

        adView = findViewById(R.id.adView);
        adBanner = findViewById(R.id.ll_adView);
        slidingPanel = findViewById(R.id.sliding_layout);
        slidingPanel.addPanelSlideListener(new PlayerPanelSlideListener(this));
        overlayView = findViewById(R.id.ll_player_collapsed);
        // Setting a click listener makes the expanded player area clickable, so taps on it are
        // taken by this listener instead of reaching views beneath the panel.
        findViewById(R.id.rl_player).setOnClickListener(new BaseNoOpClickListener(this));

        titleText = findViewById(R.id.tv_player_title);
        artistText = findViewById(R.id.tv_player_artist);
        miniTitleText = findViewById(R.id.tv_min_title);
        miniArtistText = findViewById(R.id.tv_min_artist);
        miniArtView = findViewById(R.id.iv_min_song);
        elapsedText = findViewById(R.id.tv_player_elapsed);
        durationText = findViewById(R.id.tv_player_duration);
        playButton = findViewById(R.id.ib_player_play);
        miniPlayButton = findViewById(R.id.ib_min_play);
        favouriteButton = findViewById(R.id.ib_player_fav);

        PlayerControlClickListener controls = new PlayerControlClickListener(this);
        // One listener instance serves all eight controls, so it tells them apart by the clicked
        // view.
        for (int id : new int[]{R.id.ll_player_collapsed, R.id.ib_min_play, R.id.ib_min_next, R.id.ib_player_play,
                R.id.ib_player_next, R.id.ib_player_prev, R.id.ib_player_fav, R.id.ib_player_more}) {
            findViewById(id).setOnClickListener(controls);
        }

        viewPager = findViewById(R.id.vp_player);
        pagerAdapter = new QueuePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PlayerQueuePageListener(this));

        seekBar = findViewById(R.id.sb_player);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBarListener(this));

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar volumeBar = findViewById(R.id.sb_player_volume);
        // The bar's range is the music stream's own volume steps. For example, with a maximum of
        // 15 and a current volume of 7, the thumb starts about halfway.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));

        ratingBar = findViewById(R.id.rb_player);
        ratingBar.setOnRatingBarChangeListener(new PlayerRatingListener(this));

        // With nothing queued, the panel starts hidden, and showSong brings it back as collapsed.
        if (PlaybackState.playQueue.size() == 0) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
        // Registered only after all views exist, because a sticky Album event that was already
        // posted can be delivered during registration and would run setupContent on them.
        EventBus.getInstance().register(this);
    }

    /**
     * Shows the queue's current song in the player, or hides the player while nothing is queued.
     */
    void setupContent() {
        // The pager is refreshed first, so its page count matches the queue before showSong moves
        // it to currentPosition.
        pagerAdapter.notifyDataSetChanged();
        if (PlaybackState.playQueue.size() > 0) {
            // currentPosition has to be a valid index of playQueue here.
            showSong(PlaybackState.playQueue.get(PlaybackState.currentPosition));
        } else {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        }
    }

    /**
     * Loads the banner ad under the player.
     */
    void loadBannerAd() {
        adView.setAdListener(new BaseAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the song in the player; source names the list that filled the queue.
     */
    public void setCurrentSong(Song song, String source) {
        PlaybackState.queueSource = source;
        showSong(song);
    }

    void showSong(Song song) {
        titleText.setText(song.getTitle());
        artistText.setText(song.getArtist());
        miniTitleText.setText(song.getTitle());
        miniArtistText.setText(song.getArtist());
        // Picasso rejects an empty path but accepts null and shows the placeholder, so an empty
        // image is passed as null.
        Picasso.get().load(TextUtils.isEmpty(song.getImage()) ? null : song.getImage()).placeholder(R.drawable.placeholder_song).into(miniArtView);
        // The average rating arrives as text, so "3.5" gives three and a half stars. Text that is
        // not a number throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(song.getAverageRating()));
        favouriteButton.setSelected(favoritesStore.isFavorite(song.getId()));
        // The pause icon shows while playing and the play icon otherwise, on both the full and the
        // collapsed buttons.
        int playIcon = PlayerService.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        playButton.setImageResource(playIcon);
        miniPlayButton.setImageResource(playIcon);
        // The pager moves only when it is off the current position, and false jumps there without
        // a scroll animation.
        if (viewPager.getCurrentItem() != PlaybackState.currentPosition) {
            viewPager.setCurrentItem(PlaybackState.currentPosition, false);
        }
        // Only a hidden panel is changed; an expanded or collapsed panel keeps its state.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    /**
     * Shows or hides the banner with a fade.
     */
    void setAdVisible(boolean visible) {
        fade(adBanner, visible, visible ? new BaseAnimationStartShowListener(this) : new BaseAnimationEndHideListener(this));
    }

    /**
     * Fades the player's collapsed bar in (panel collapsed) or out (panel expanded).
     */
    void setOverlayVisible(boolean visible) {
        fade(overlayView, visible, visible ? new BaseAnimationStartShowOverlayListener(this)
                : new BaseAnimationEndHideOverlayListener(this));
    }

    static void fade(View view, boolean in, Animation.AnimationListener listener) {
        // Alpha runs from 0 to 1 to fade in, or from 1 to 0 to fade out, over 300 milliseconds.
        Animation animation = in ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Shows the current song's description in a dialog.
     */
    void showDescription() {
        // Uses the page the pager shows, which can differ from currentPosition. The queue must not
        // be empty here.
        Song song = PlaybackState.playQueue.get(viewPager.getCurrentItem());
        // Each call replaces the dialog in this field, where BaseDismissClickListener, built with
        // this activity, can reach it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_description);
        ((TextView) dialog.findViewById(R.id.tv_desc_title)).setText(song.getTitle());
        ((TextView) dialog.findViewById(R.id.tv_desc)).setText(song.getDescription());
        dialog.findViewById(R.id.button_desc_close).setOnClickListener(new BaseDismissClickListener(this));
        dialog.show();
    }

    /**
     * True when storage may be written.
     */
    public Boolean hasStoragePermission() {
        // Only the write permission is checked, and the result is boxed as a Boolean.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sends an action to the player service.
     */
    void sendPlayerAction(String action) {
        Intent intent = new Intent(this, PlayerService.class);
        intent.setAction(action);
        // startService delivers the intent to the service, creating the service first if it is not
        // running.
        startService(intent);
    }

    /**
     * The queue was changed by a list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueueChanged(PlaybackEvent event) {
        // Only the pager is refreshed here; the song texts and buttons are left as they are.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The player changed song or play state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquilizerChange(Album event) {
        // Because the subscription is sticky, the latest Album event also reaches this activity
        // when it registers, so a newly created screen shows the current song.
        setupContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(progressRunnable);
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause, so no progress update runs while the activity is paused.
        handler.removeCallbacks(progressRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
