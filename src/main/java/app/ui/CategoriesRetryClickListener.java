/*
 * Retry button handler for the categories empty view; it asks loadCategories for the current page
 * again.
 */
package app.ui;

import android.view.View;

class CategoriesRetryClickListener implements View.OnClickListener {
    final CategoriesFragment fragment;

    CategoriesRetryClickListener(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
         fragment.loadCategories();
    }
}
