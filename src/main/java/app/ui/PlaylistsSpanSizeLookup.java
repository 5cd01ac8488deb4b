/*
 * Gives placeholder rows the full grid width and every other item one column. For example, with
 * three spans a placeholder takes 3.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

class PlaylistsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final  PlaylistsFragment fragment;

    PlaylistsSpanSizeLookup(PlaylistsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The fragment's adapter and layoutManager must be set before the grid lays out its items.
        return fragment.adapter.isPlaceholder(position) ? fragment.layoutManager.getSpanCount() : 1;
    }
}
