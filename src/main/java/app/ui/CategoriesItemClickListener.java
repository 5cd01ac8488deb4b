package app.ui;

import android.view.View;

import com.zaldarel.utils.RecyclerItemClickAdapter;

/**
 * Hands a category tap to the click gate, which calls CategoryOpenListener.
 */
class CategoriesItemClickListener implements RecyclerItemClickAdapter.OnItemClickListener {
    final CategoriesFragment fragment;

    CategoriesItemClickListener(CategoriesFragment categoriesFragment) {
        fragment = categoriesFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // CategoryOpenListener ignores the action; the position indexes the categories adapter.
        fragment.apiClient.handleClick(position, "");
    }
}
