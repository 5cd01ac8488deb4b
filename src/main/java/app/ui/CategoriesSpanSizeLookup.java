package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The loading row spans the whole grid; each category takes one cell.
 */
class CategoriesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CategoriesFragment fragment;

    CategoriesSpanSizeLookup(CategoriesFragment categoriesFragment) {
        fragment = categoriesFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3, for example, the loading row returns 3 and covers the full row.
        return fragment.adapter.isPlaceholder(position) ? fragment.layoutManager.getSpanCount() : 1;
    }
}
