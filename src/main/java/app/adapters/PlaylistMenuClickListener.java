/*
 * Opens the playlist adapter's popup menu anchored to the row's option button. The row position is
 * read at click time, so it reflects any moves since binding.
 */
package app.adapters;

import android.view.View;

class PlaylistMenuClickListener implements View.OnClickListener {

    final PlaylistAdapter outer;
    final PlaylistAdapter.PlaylistHolder holder;

    PlaylistMenuClickListener(PlaylistAdapter outer, PlaylistAdapter.PlaylistHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        outer.showPopupMenu(holder.optionButton, holder.getAdapterPosition());
    }
}
