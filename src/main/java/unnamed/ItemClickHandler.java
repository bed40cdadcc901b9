package unnamed;

import android.view.View;

// Reports the clicked item and its adapter position to the adapter's listener, if one is set
public class ItemClickHandler implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemAdapter.ItemViewHolder viewHolder;
    /**
     * The item is fixed when the handler is created, while the position is read at click time, so
     * the two can disagree after data changes.
     */
    public final Festival item;

    public ItemClickHandler(ItemAdapter adapter, ItemAdapter.ItemViewHolder viewHolder, Festival item) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on each click, so one set after binding is still used.
        BusinessClickListener listener = adapter.clickListener;
        if (listener != null) {
            listener.OnItemClick(viewHolder.getAdapterPosition(), item);
        }
    }
}
