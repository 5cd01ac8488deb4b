package com.zaldarel.tutucamilomusic;

import android.content.Intent;
import android.view.View;

/**
 * A settings row: the consent row asks for the ads consent again, the about row opens about.
 */
class SettingItemClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_setting_consent:
                // This needs consentManager, which the activity sets in onCreate.
                activity.consentManager.requestConsentUpdate();
                break;
            case R.id.tv_setting_about:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
        }
    }
}
