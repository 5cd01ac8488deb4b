package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row tap: the tapped song is looked up in the full list, so a filtered list still plays the
 * right song.
 */
class SongClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    final RecyclerView.ViewHolder holder;

    SongClickListener(SongAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onItemClick(adapter.findPosition(adapter.songs.get(holder.getAdapterPosition()).getId()));
    }
}
