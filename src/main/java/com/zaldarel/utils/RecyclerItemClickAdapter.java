/*
 * Reports single taps on RecyclerView rows to a listener without taking touches away from the
 * list. Each touch that lands on a row is fed to a gesture detector, which returns true only when
 * a single tap completes. The tapped row's view and adapter position then go to onItemClick.
 */
package com.zaldarel.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a RecyclerView row into {@code onItemClick(row view, adapter position)}.
 */
public class RecyclerItemClickAdapter implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    final OnItemClickListener listener;
    final GestureDetector gestureDetector;

    public RecyclerItemClickAdapter(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new SingleTapListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            // A row with no known adapter position, such as one being removed, is not reported.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Returning false never intercepts, so scrolling and the rows' own touch handling stay
        // with the list.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
