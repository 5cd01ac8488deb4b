package com.zaldarel.utils;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Paging asks for the next page near the list's end and stops once a page adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /** A list of {@code count} rows scrolled to its end. */
    static class ListEnd extends LinearLayoutManager {
        int count;

        ListEnd() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return count - 1;
        }
    }

    @Test
    public void anEmptyPageEndsPaging() {
        ListEnd list = new ListEnd();
        final ArrayList<Integer> pages = new ArrayList<>();
        EndlessScrollListener listener = new EndlessScrollListener(list) {
            @Override
            public void onScrolled(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        list.count = 10;
        listener.onScrolled(null, 0, 5);
        listener.onScrolled(null, 0, 5);
        assertEquals("[2]", pages.toString());
        list.count = 20;
        listener.onScrolled(null, 0, 5);
        assertEquals("[2, 3]", pages.toString());
        // Page 3 was empty: the list stays at 20 rows.
        listener.onScrolled(null, 0, 5);
        listener.onScrolled(null, 0, 5);
        assertEquals("[2, 3]", pages.toString());
    }
}
