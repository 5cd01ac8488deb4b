/*
 * Pauses the player service on any broadcast it receives, whatever the action, when playback is
 * on; errors such as a missing player are printed and ignored.
 */
package com.zaldarel.tutucamilomusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerPauseReceiver extends BroadcastReceiver {
    final PlayerService service;

    PlayerPauseReceiver(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (PlayerService.exoPlayer.getPlayWhenReady()) {
                service.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
