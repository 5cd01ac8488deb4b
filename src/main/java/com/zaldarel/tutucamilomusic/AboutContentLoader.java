package com.zaldarel.tutucamilomusic;

import com.zaldarel.utils.PlaybackState;

/**
 * Fills the about screen's body (contact and description) from the app settings the reply stored.
 */
class AboutContentLoader {
    final AboutActivity activity;

    AboutContentLoader(AboutActivity activity) {
        this.activity = activity;
    }

    /**
     * Email and website go on their own lines, then a blank line separates them from the
     * description.
     */
    void load() {
        activity.infoText.setText(PlaybackState.appEmail + "\n" + PlaybackState.appWebsite + "\n\n"
                + PlaybackState.appDescription);
    }
}
