/*
 * Row tap handler for the song picker: it reads the row's current adapter position, flips that
 * entry of the adapter's selection array, mirrors the new state on the check box and reports the
 * position to the callback.
 */
package app.adapters;

import android.view.View;

/**
 * Toggles the tapped row's selection, read at click time, and reports the change.
 */
class SelectSongRowClickListener implements View.OnClickListener {
    final SelectSongAdapter adapter;
    final SelectSongAdapter.SelectHolder holder;

    SelectSongRowClickListener(SelectSongAdapter adapter, SelectSongAdapter.SelectHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        adapter.selected[position] = !adapter.selected[position];
        holder.checkBox.setChecked(adapter.selected[position]);
        adapter.callback.onItemClick(position);
    }
}
