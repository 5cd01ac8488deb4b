/*
 * Applies each categories page result to CategoriesFragment by writing its package-visible fields
 * directly. onStart switches to the full-screen progress bar only while the list is still empty.
 * This keeps the grid on screen when later pages load. onEnd handles four outcomes: new items, end
 * of data, an unauthorized session, or a server error. For an attached fragment it then hides the
 * progress bar and clears loading.
 */
package app.ui;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;

import app.callbacks.ApiListCallback;
import app.models.CategoryItem;

import java.util.ArrayList;

class CategoriesLoadCallback implements ApiListCallback<CategoryItem> {
    final CategoriesFragment fragment;

    CategoriesLoadCallback(CategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(String status, String code, String message, ArrayList<CategoryItem> data) {
        // A detached fragment gets no updates, because getString and the view changes below need
        // an attached activity.
        if (fragment.getActivity() == null) {
            return;
        }
        // Status "1" means success. A code of "-1" inside a success means an unauthorized
        // session.
        if (status.equals("1")) {
            if (!code.equals("-1")) {
                if (data.size() == 0) {
                    fragment.endReached = true;
                    fragment.errorMessage = fragment.getString(R.string.err_no_cat_found);
                    // On an empty first page the adapter has not been built yet, so hiding its
                    // progress is wrapped in a try.
                    try {

                        fragment.adapter.hideProgress();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    fragment.refreshCategoriesEmptyView();
                } else {
                    // Example: page 1 comes back with items, so page becomes 2 and the next scroll
                    // load asks for page 2.
                    fragment.page = fragment.page + 1;
                    fragment.categories.addAll(data);
                    fragment.updateCategories();
                }
            } else {
                fragment.apiClient.showErrorDialog(fragment.getString(R.string.error_unauth_access), message);
            }
        } else {
            fragment.errorMessage = fragment.getString(R.string.err_server);
            fragment.refreshCategoriesEmptyView();
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Cleared last, so the scroll listener can post the next load.
        fragment.loading = false;
    }

    @Override
    public void onStart() {
        // The progress bar replaces the grid only on a first load; later pages leave the visible
        // list alone.
        if (fragment.categories.size() == 0) {
            fragment.categories.clear();
            fragment.emptyContainer.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
