package com.irfaan008.irbottomnavigation;

/**
 * Stand-in for irbottomnavigation's SpaceOnClickListener: the centre button, a newly chosen tab
 * and a tab chosen again.
 */
public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
