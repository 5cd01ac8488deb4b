package com.zaldarel.tutucamilomusic;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Listens to seek bar changes for the volume control panel.
 * When the slider changes, this immediately sets the music stream
 * volume to match the slider position.
 * onStartTrackingTouch and onStopTrackingTouch are intentionally empty.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final BaseActivity activity;
    private final AudioManager audioManager;

    VolumeSeekBarListener(BaseActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is used directly as the volume index, so the seek bar range must match the
        // music stream range. Flags 0 show no system volume UI. This also runs for programmatic
        // changes, since fromUser is not checked.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
