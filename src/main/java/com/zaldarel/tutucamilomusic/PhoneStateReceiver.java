/*
 * Pauses the shared ExoPlayer when a phone call rings or goes off-hook, but only while it is
 * playing.
 */
package com.zaldarel.tutucamilomusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {
    final PlayerService service;

    PhoneStateReceiver(PlayerService playerService) {
        service = playerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The read happens outside the try, and a missing extra gives null. The equals call on
        // that null throws inside the try, where it is caught.
        String state = intent.getStringExtra("state");

        try {
            if (PlayerService.exoPlayer.getPlayWhenReady()) {
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)
                        || state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    PlayerService.exoPlayer.setPlayWhenReady(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
