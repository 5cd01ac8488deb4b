package com.irfaan008.irbottomnavigation;

/**
 * Stand-in for irbottomnavigation's SpaceItem (the library is not served here): one tab of the
 * bottom bar, a name and an icon resource.
 */
public class SpaceItem {
    private final String itemName;
    private final int itemIcon;

    public SpaceItem(String itemName, int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
