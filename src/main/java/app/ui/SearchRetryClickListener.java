/*
 * Retry button handler for SearchFragment; a click calls its loadData again.
 */
package app.ui;

import android.view.View;

class SearchRetryClickListener implements android.view.View.OnClickListener {

    final SearchFragment fragment;

    SearchRetryClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
