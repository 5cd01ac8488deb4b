/*
 * Collapses the offline playlist screen's app bar on click; setExpanded(false) animates the change
 * by default.
 */
package com.zaldarel.tutucamilomusic;

import android.view.View;

class CollapseAppBarClick implements android.view.View.OnClickListener {
    final SongByOFFPlaylistActivity activity;

    CollapseAppBarClick(SongByOFFPlaylistActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.appBarLayout.setExpanded(false);
    }
}
