package app.callbacks;

/**
 * Row callback of a list adapter: a row was tapped, or the list became empty (SongAdapter tells
 * of each removal, so that the screen can also refresh its count).
 */
public interface ApiProgressCallback {
    /**
     * A row position in the adapter's list.
     */
    void onItemClick(int position);

    /**
     * The list has no rows left.
     */
    void onEmpty();
}
