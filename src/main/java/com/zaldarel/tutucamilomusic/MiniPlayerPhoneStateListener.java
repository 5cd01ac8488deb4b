/*
 * Pauses the mini player when a call rings or is answered.
 */
package com.zaldarel.tutucamilomusic;

import android.telephony.PhoneStateListener;

class MiniPlayerPhoneStateListener extends PhoneStateListener {
    final MiniPlayer player;

    MiniPlayerPhoneStateListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        switch (state) {
            case android.telephony.TelephonyManager.CALL_STATE_RINGING:
                player.pauseForCall();
                break;
            case android.telephony.TelephonyManager.CALL_STATE_IDLE:
                // Returning to idle resumes nothing here.
                break;
            case android.telephony.TelephonyManager.CALL_STATE_OFFHOOK:
                player.pauseForCall();
                break;
        }

        // super runs after the switch for every state.
        super.onCallStateChanged(state, incomingNumber);
    }
}
