/*
 * Applies the server's reply to a song rating to the in-memory play queue and the rating bar.
 * onStart shows the dialog passed in, and onRating hides it. When status and code are both "1",
 * onRating updates the song at the pager's current position. For any status "1" it toasts the
 * server message.
 */
package com.zaldarel.tutucamilomusic;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.zaldarel.utils.PlaybackState;

import media.core.listeners.ApiRatingCallback;

/**
 * Handles the rating response from the server.
 * On success ("1"), updates the current song's rating and count in memory,
 * sets the RatingBar to the returned value, and shows a toast.
 */
class RatingResponseListener implements ApiRatingCallback {

    private final BaseActivity activity;
    private final ProgressDialog dialog;
    /**
     * The rating the user submitted; it is stored as the song's own rating once the server accepts
     * it.
     */
    private final String userRating;

    RatingResponseListener(BaseActivity activity, ProgressDialog dialog, String userRating) {
        this.activity = activity;
        this.dialog = dialog;
        this.userRating = userRating;
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onRating(String status, String code, String message, int value) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        if (status.equals("1")) {
            if (code.equals("1")) {
                PlaybackState.playQueue.get(activity.viewPager.getCurrentItem())
                        .setAverageRating(String.valueOf(value));
                // The total is kept as a string: "12" parses to 12 and is stored as "13". A
                // non-numeric value makes parseInt throw.
                int count = Integer.parseInt(
                        PlaybackState.playQueue.get(activity.viewPager.getCurrentItem())
                                .getTotalRating()) + 1;
                PlaybackState.playQueue.get(activity.viewPager.getCurrentItem())
                        .setTotalRating(String.valueOf(count));
                PlaybackState.playQueue.get(activity.viewPager.getCurrentItem())
                        .setUserRating(String.valueOf(userRating));
                activity.ratingBar.setRating(value);
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.server_error),
                    Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.dismiss();
    }
}
