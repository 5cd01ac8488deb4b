package app.callbacks;

/**
 * Row callback of a list adapter: a row was tapped, or the list became empty.
 */
public interface ApiProgressCallback {
    void onItemClick(int position);

    void onEmpty();
}
