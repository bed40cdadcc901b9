package unnamed;

/**
 * Item callbacks of the app's lists: a tap on a row, and its share and move/delete actions.
 */
public interface BusinessClickListener {
    void OnItemClick(int position, Object object);

    void OnItemMoved(int position, Object object);

    void OnItemShare(int position, Object object);
}
