/*
 * Shows categories in a three-column grid that loads from the API one page at a time. onCreateView
 * resets the paging state, sets up the grid and its click and scroll listeners, then calls
 * loadCategories. loadCategories starts a CategoriesFetchTask for the current page, with
 * CategoriesLoadCallback receiving the result. That callback adds each page to categories, moves
 * page forward and calls updateCategories or refreshCategoriesEmptyView. The scroll listener reads
 * loading and endReached to decide when to ask for the next page, and the search menu item filters
 * the adapter through queryListener.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GenreAdapter;
import app.models.CategoryItem;
import app.music.tasks.CategoriesFetchTask;
import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.utils.ApiClient;
import com.zaldarel.utils.RecyclerItemClickAdapter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {

    GenreAdapter adapter;
    ApiClient apiClient;
    String errorMessage;
    FrameLayout emptyContainer;
    GridLayoutManager layoutManager;
    /**
     * The adapter is built on this list, so later pages are appended to it in place and the list
     * is never reassigned while the view lives.
     */
    ArrayList<CategoryItem> categories;
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
    SearchView searchView;
    /**
     * Set by the scroll listener before it posts a load and cleared at the end of
     * CategoriesLoadCallback.onEnd. Scroll-driven requests therefore never overlap.
     */
    Boolean loading = false;
    /**
     * Next page to request. It starts at 1 and goes up by one only when a page comes back with
     * items.
     */
    int page = 1;
    /**
     * Set when a page returns no items. From then on the scroll listener stops loading and only
     * hides the adapter's progress row.
     */
    Boolean endReached = false;
    /**
     * Reset in onCreateView, so a new view builds a new adapter on its new list.
     */
    Boolean adapterCreated = false;
    SearchView.OnQueryTextListener queryListener = new CategoriesSearchListener(this);

    /**
     * The same page number goes both into buildRequest and into the task argument. Without a
     * network no task starts; the error message is recorded and the matching empty view is shown
     * instead.
     */
    final void loadCategories() {
        if (apiClient.isNetworkAvailable()) {
            new CategoriesFetchTask(new CategoriesLoadCallback(this),
                    apiClient.buildRequest("cat_list", page,
                            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null))
                    .execute(String.valueOf(page));
        } else {
            errorMessage = getString(R.string.err_internet_not_conn);
            refreshCategoriesEmptyView();
        }
    }

    /**
     * The first call creates the adapter; later pages only notify it, since categories is the
     * same list.
     */
    final void updateCategories() {
        if (!adapterCreated) {
            adapter = new GenreAdapter(getActivity(), categories);
            adapterCreated = true;
            recyclerView.setAdapter(adapter);
            refreshCategoriesEmptyView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The grid is shown whenever categories has any item. Otherwise the empty container gets an
     * error layout picked by errorMessage, showing that message, with its retry button calling
     * loadCategories again.
     */
    public void refreshCategoriesEmptyView() {
        if (categories.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Cleared first so repeated calls replace the error layout instead of stacking copies
            // of it.
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) requireContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = null;
            // errorMessage must already be set when the list is empty, because it is compared by
            // value with each of the three error strings.
            if (errorMessage.equals(getString(R.string.err_no_cat_found))) {
                view = inflater.inflate(R.layout.layout_err_nodata, null);
            } else if (errorMessage.equals(getString(R.string.err_internet_not_conn))) {
                view = inflater.inflate(R.layout.layout_err_internet, null);
            } else if (errorMessage.equals(getString(R.string.err_server))) {
                view = inflater.inflate(R.layout.layout_err_server, null);
            }
            ((TextView) view.findViewById(R.id.tv_empty_msg)).setText(errorMessage);
            view.findViewById(R.id.btn_empty_try).setOnClickListener(new CategoriesRetryClickListener(this));
            emptyContainer.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        apiClient = new ApiClient(getActivity(), new CategoryOpenListener(this));
        categories = new ArrayList<>();
        // A new view starts a new list, so paging starts again from the first page.
        page = 1;
        endReached = false;
        adapterCreated = false;
        progressBar = (CircularProgressBar) view.findViewById(R.id.pb_cat);
        emptyContainer = (FrameLayout) view.findViewById(R.id.fl_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_cat);
        // Three columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new CategoriesSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickAdapter(getActivity(), new CategoriesItemClickListener(this)));
        // The scroll listener shares this fragment's loading and endReached fields, which are
        // reset above before it is attached.
        recyclerView.addOnScrollListener(new CategoriesEndlessScrollListener(this, layoutManager));
        // The first page is requested as soon as the view exists; later pages come only from
        // scrolling.
        loadCategories();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes items left by other screens, so only this fragment's search item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search),
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The listener reads searchView, so the field is assigned before the listener is attached.
        searchView.setOnQueryTextListener(queryListener);

    }
}
