/*
 * Shows or hides the adapter's shared ad card depending on whether a native ad request succeeds;
 * the card it toggles is whichever one the most recently created AdHolder stored in adCard.
 */
package app.adapters;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdVisibilityListener extends AdListener {

    final SongAdapter.AdHolder holder;

    AdVisibilityListener(SongAdapter.AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        holder.songAdapter.adCard.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        holder.songAdapter.adCard.setVisibility(View.VISIBLE);
    }
}
