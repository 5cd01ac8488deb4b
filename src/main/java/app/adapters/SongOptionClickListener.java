/*
 * Opens a song row's popup menu: on a tap it casts the stored holder to SongAdapter.SongHolder to
 * get the anchor button, and passes the holder's current adapter position to
 * SongAdapter.showPopupMenu.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Opens the song's menu for the row's current position.
 */
class SongOptionClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SongOptionClickListener(SongAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.showPopupMenu(((SongAdapter.SongHolder) holder).optionButton, holder.getAdapterPosition());
    }
}
