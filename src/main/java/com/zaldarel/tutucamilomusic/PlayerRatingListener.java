package com.zaldarel.tutucamilomusic;

import android.widget.RatingBar;

import com.zaldarel.utils.PlaybackState;

import app.models.Song;
import app.tasks.RatingTask;

/**
 * Sends the rating the user gives the current song ("song_rating"); someone not signed in is
 * sent to the login screen and the bar goes back to the song's average.
 */
class PlayerRatingListener implements RatingBar.OnRatingBarChangeListener {
    final BaseActivity activity;

    PlayerRatingListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The setRating reset below fires this listener again with fromUser false; returning here
        // keeps that reset from sending a rating.
        if (!fromUser) {
            return;
        }
        // The rated song is the one on the pager's current page.
        Song song = PlaybackState.playQueue.get(activity.viewPager.getCurrentItem());
        if (!PlaybackState.isLoggedIn) {
            ratingBar.setRating(Float.parseFloat(song.getAverageRating()));
            activity.apiClient.openLogin();
            return;
        }
        // Only whole stars are sent, so a 3.5 from a half-star bar goes as "3".
        String value = String.valueOf((int) rating);
        new RatingTask(new RatingResponseListener(activity, activity.progressDialog, value),
                activity.apiClient.buildRequest("song_rating", 0, activity.apiClient.getDeviceId(), song.getId(),
                        "", "", "", value, "", "", "", "", "", "", "", PlaybackState.currentUser.getId(), "", null))
                .execute();
    }
}
