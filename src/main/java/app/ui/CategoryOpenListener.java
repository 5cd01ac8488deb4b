/*
 * Turns a tap on a category cell into an explicit Intent for SongByCatActivity and starts it from
 * the fragment. The Intent carries the categories label as its type, plus the id and name of the
 * genre the adapter holds at that position.
 */
package app.ui;

import android.content.Intent;

import com.zaldarel.tutucamilomusic.R;
import com.zaldarel.tutucamilomusic.SongByCatActivity;

import app.callbacks.SongPlayListener;

/**
 * Opens the songs of the category at adapter position i.
 */
class CategoryOpenListener implements SongPlayListener {
    final CategoriesFragment fragment;

    CategoryOpenListener(CategoriesFragment categoriesFragment) {
        fragment = categoriesFragment;
    }

    @Override
    public void onItemClick(int i, String type) {
        Intent intent = new Intent(fragment.getActivity(), SongByCatActivity.class);
        intent.putExtra("type", fragment.getString(R.string.categories));
        intent.putExtra("id", fragment.adapter.getGenre(i).getId());
        intent.putExtra("name", fragment.adapter.getGenre(i).getName());
        fragment.startActivity(intent);
    }
}
