/*
 * Click handler that collapses the playlist screen's app bar by calling setExpanded(false), which
 * uses AppBarLayout's default animation.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class SongByMyPlaylistCollapseListener implements android.view.View.OnClickListener {
    final SongByMyPlaylistActivity activity;

    SongByMyPlaylistCollapseListener(SongByMyPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.appBarLayout.setExpanded(false);
    }
}
