/*
 * Fades the playlist header's title, art and info views as the app bar scrolls, giving all three
 * the same alpha.
 */
package com.zaldarel.tutucamilomusic;

import com.google.android.material.appbar.AppBarLayout;

class SongByMyPlaylistOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistOffsetListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed, so alpha goes from 1 to 0. For example, an offset of -150 with a range of 300
        // gives 0.5.
        this.activity.titleText.setAlpha(1.0F - Math.abs((float)verticalOffset / (float)appBarLayout.getTotalScrollRange()));
        this.activity.headerArtView.setAlpha(1.0F - Math.abs((float)verticalOffset / (float)appBarLayout.getTotalScrollRange()));
        this.activity.headerInfoView.setAlpha(1.0F - Math.abs((float)verticalOffset / (float)appBarLayout.getTotalScrollRange()));
    }
}
