package app.callbacks;

/**
 * Opens or plays the item at a position of a list; the type tells which list.
 */
public interface SongPlayListener {
    /**
     * type tells which list position indexes, such as banners.
     */
    void onItemClick(int position, String type);
}
