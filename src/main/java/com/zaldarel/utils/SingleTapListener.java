package com.zaldarel.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a finished single tap, for RecyclerItemClickAdapter.
 */
class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // True makes GestureDetector.onTouchEvent report the tap's up event.
        return true;
    }
}
