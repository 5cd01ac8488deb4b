package com.zaldarel.tutucamilomusic;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zaldarel.utils.PlaybackState;

import app.models.Song;

/**
 * The player's buttons: play/pause, next and previous go to the player service, the favourite
 * button adds or removes the current song from the favourites, the more button opens the
 * description/report popup and a tap on the collapsed bar opens the full player.
 */
class PlayerControlClickListener implements View.OnClickListener {
    final BaseActivity activity;

    PlayerControlClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here are ignored.
        switch (view.getId()) {
            case R.id.ll_player_collapsed:
                // A tap on the collapsed bar opens the full player.
                activity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.ib_min_play:
            case R.id.ib_player_play:
                // The mini and full play buttons send the same toggle.
                activity.sendPlayerAction(PlayerService.ACTION_TOGGLE);
                break;
            case R.id.ib_min_next:
            case R.id.ib_player_next:
                activity.sendPlayerAction(PlayerService.ACTION_NEXT);
                break;
            case R.id.ib_player_prev:
                activity.sendPlayerAction(PlayerService.ACTION_PREVIOUS);
                break;
            case R.id.ib_player_fav:
                // The favourite applies to the queue's currentPosition, not the page the pager
                // shows.
                Song song = PlaybackState.playQueue.get(PlaybackState.currentPosition);
                if (activity.favoritesStore.isFavorite(song.getId())) {
                    activity.favoritesStore.removeFavorite(song.getId());
                } else {
                    activity.favoritesStore.addFavorite(song);
                }
                // The button state is read back from the store rather than flipped, so it always
                // matches what the store holds.
                view.setSelected(activity.favoritesStore.isFavorite(song.getId()));
                break;
            case R.id.ib_player_more:
                // The popup is anchored to the more button. Its items go to
                // BaseMenuItemClickListener.
                PopupMenu popup = new PopupMenu(activity, view);
                popup.getMenuInflater().inflate(R.menu.popup_base, popup.getMenu());
                popup.setOnMenuItemClickListener(new BaseMenuItemClickListener(activity));
                popup.show();
                break;
        }
    }
}
