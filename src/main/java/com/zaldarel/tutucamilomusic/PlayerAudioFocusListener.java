/*
 * Pauses the player service on a full or a short audio focus loss, but only while playback is on.
 * Gaining focus or being asked to duck changes nothing, so playback never resumes here, and errors
 * are printed and ignored.
 */
package com.zaldarel.tutucamilomusic;

import android.media.AudioManager;

class PlayerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PlayerService service;

    PlayerAudioFocusListener(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        try {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (PlayerService.exoPlayer.getPlayWhenReady()) {
                        service.pause();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
