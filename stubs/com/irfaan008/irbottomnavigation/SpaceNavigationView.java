package com.irfaan008.irbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for irbottomnavigation's SpaceNavigationView (the library is not served here): a
 * bottom bar with its tabs split around a round centre button. The chosen tab is drawn in the
 * active colour; choosing a tab, by tap or changeCurrentItem, calls the listener.
 */
public class SpaceNavigationView extends LinearLayout {
    /**
     * Fixed colours, while the library's SpaceNavigationView lets the app set the active and
     * inactive item colours.
     */
    static final int ACTIVE_COLOR = Color.rgb(25, 118, 210);
    static final int INACTIVE_COLOR = Color.rgb(117, 117, 117);

    private final ArrayList<SpaceItem> items = new ArrayList<>();
    private final ArrayList<LinearLayout> itemViews = new ArrayList<>();
    SpaceOnClickListener listener;
    private int currentItem;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /** Starts the bar over with the first tab chosen (this stand-in saves no state of its own). */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        currentItem = 0;
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        buildViews();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    /** Chooses a tab: a new one is reported with onItemClick, the current one with onItemReselected. */
    public void changeCurrentItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        boolean reselected = index == currentItem;
        currentItem = index;
        updateColors();
        if (listener != null) {
            if (reselected) {
                listener.onItemReselected(index, items.get(index).getItemName());
            } else {
                listener.onItemClick(index, items.get(index).getItemName());
            }
        }
    }

    private void buildViews() {
        removeAllViews();
        itemViews.clear();
        float density = getResources().getDisplayMetrics().density;
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) {
                addCentreButton(density);
            }
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(items.get(i).getItemIcon());
            itemView.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView name = new TextView(getContext());
            name.setText(items.get(i).getItemName());
            name.setTextSize(12);
            itemView.addView(name);
            itemView.setOnClickListener(new SpaceItemClickListener(this, i));
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            itemViews.add(itemView);
        }
        if (items.size() == half) {
            addCentreButton(density);
        }
        updateColors();
    }

    /**
     * The centre button is a fixed text glyph on a plain circle, unlike the library's, a floating
     * action button whose icon the app can set.
     */
    private void addCentreButton(float density) {
        TextView centreButton = new TextView(getContext());
        centreButton.setText("\u266B");
        centreButton.setTextSize(22);
        centreButton.setTextColor(Color.WHITE);
        centreButton.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ACTIVE_COLOR);
        centreButton.setBackground(circle);
        centreButton.setOnClickListener(new SpaceItemClickListener(this, -1));
        int size = (int) (52 * density);
        addView(centreButton, new LayoutParams(size, size));
    }

    private void updateColors() {
        for (int i = 0; i < itemViews.size(); i++) {
            int color = i == currentItem ? ACTIVE_COLOR : INACTIVE_COLOR;
            ((ImageView) itemViews.get(i).getChildAt(0)).setColorFilter(color);
            ((TextView) itemViews.get(i).getChildAt(1)).setTextColor(color);
        }
    }
}
