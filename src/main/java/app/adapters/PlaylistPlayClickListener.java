/*
 * Reports a tap on a playlist row to the adapter's callback. The holder's position is read at
 * click time, not when the row was bound.
 */
package app.adapters;

import android.view.View;

class PlaylistPlayClickListener implements View.OnClickListener {

    final PlaylistAdapter outer;
    final PlaylistAdapter.PlaylistHolder holder;

    PlaylistPlayClickListener(PlaylistAdapter outer, PlaylistAdapter.PlaylistHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        outer.callback.onItemClick(holder.getAdapterPosition());
    }
}
