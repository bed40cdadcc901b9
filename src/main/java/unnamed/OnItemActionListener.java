package unnamed;

/**
 * Asked for the next page when a paged list scrolls near its end; nextPageFlag says whether the
 * last response showed that another page exists.
 */
public interface OnItemActionListener {
    void onLoadMore(int nextPageToLoad, Boolean nextPageFlag);
}
