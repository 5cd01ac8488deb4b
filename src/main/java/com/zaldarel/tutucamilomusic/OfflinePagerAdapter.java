package com.zaldarel.tutucamilomusic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.OfflineArtistsFragment;
import app.ui.SongsFragment;

/**
 * The library tabs. It reports visibility through setUserVisibleHint, which OfflineArtistsFragment
 * loads on; that fragment only loads once its view exists, so it is not the first tab.
 */
class OfflinePagerAdapter extends FragmentPagerAdapter {
    final OfflineMusicActivity activity;

    OfflinePagerAdapter(OfflineMusicActivity activity) {
        // Uses the activity's fragment manager. The one-argument constructor keeps the
        // setUserVisibleHint behaviour the class comment relies on.
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SongsFragment();
        }
        // Here the position passed in is always 1.
        return OfflineArtistsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // This count must match getItem and getPageTitle, which treat every position other than 0
        // as artists.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.lib_playlists : R.string.lib_artists);
    }
}
