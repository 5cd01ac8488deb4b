/*
 * Click listener for one home banner page: it fixes the page position when created and, on a tap,
 * hands that position with the banner type string to the pager's click handler.
 */
package app.adapters;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

/**
 * Opens the tapped banner's songs through the pager's click handler.
 */
class BannerClickListener implements View.OnClickListener {

    final HomePagerAdapter adapter;
    final int position;

    BannerClickListener(HomePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickHandler.handleClick(position, adapter.context.getString(R.string.banner));
    }
}
