package app.adapters;

import android.view.View;

/**
 * Reports the tapped song row of an {@link ItemListAdapter}, reading the position at click time.
 */
class ItemListClickListener implements View.OnClickListener {

    final ItemListAdapter adapter;
    final ItemListAdapter.ItemHolder holder;

    ItemListClickListener(ItemListAdapter adapter, ItemListAdapter.ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed. The
        // callback gets it unchanged.
        adapter.callback.onItemClick(holder.getAdapterPosition());
    }
}
