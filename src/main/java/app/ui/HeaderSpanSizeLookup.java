package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes header rows span the full grid width.
 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AlbumsFragment fragment;

    HeaderSpanSizeLookup(AlbumsFragment albumsFragment) {
        fragment = albumsFragment;
    }

    @Override
    public int getSpanSize(int i) {

        // Header items take the whole row, all others a single cell
        boolean isHeader = fragment.adapter.isHeader(i);
        // getSpanCount() gives the span count, so a header fills the row; e.g. with 3 spans a header takes 3
        // and an album 1.
        return isHeader ? fragment.layoutManager.getSpanCount() : 1;
    }
}
