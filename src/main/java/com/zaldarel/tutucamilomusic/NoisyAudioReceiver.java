/*
 * Tells the mini player when audio is about to move to the speaker, for example when headphones
 * are unplugged.
 */
package com.zaldarel.tutucamilomusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoisyAudioReceiver extends BroadcastReceiver {
    final MiniPlayer player;

    NoisyAudioReceiver(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // A null intent and other actions are ignored.
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                player.handleNoisyAudio();
            }
        }
    }
}
