package com.zaldarel.tutucamilomusic;

import android.view.View;

/**
 * A no-op click listener that consumes click events without any action.
 */
class BaseNoOpClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    BaseNoOpClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty on purpose; the click is taken with no effect.
     */
    @Override
    public void onClick(View v) {
    }
}
