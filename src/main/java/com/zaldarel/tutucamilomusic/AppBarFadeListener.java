/*
 * Fades the title, cover and info views together as the app bar collapses.
 */
package com.zaldarel.tutucamilomusic;

import com.google.android.material.appbar.AppBarLayout;

class AppBarFadeListener implements AppBarLayout.OnOffsetChangedListener {
    final SongByServerPlaylistActivity activity;

    AppBarFadeListener(SongByServerPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // offset runs from 0 when expanded to minus the total scroll range when collapsed, so
        // alpha falls from 1 to 0; with a range of 300 and an offset of -150 it is 0.5.
        activity.titleTextView.setAlpha(1.0f - Math.abs((float) offset / appBarLayout.getTotalScrollRange()));
        activity.coverView.setAlpha(1.0f - Math.abs((float) offset / appBarLayout.getTotalScrollRange()));
        activity.infoView.setAlpha(1.0f - Math.abs((float) offset / appBarLayout.getTotalScrollRange()));
    }
}
