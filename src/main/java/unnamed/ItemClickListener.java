/*
 * Forwards a click on a plan card to the adapter's listener, passing the holder's adapter position
 * and its subscription item.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final PlanAdapter adapter;
    public final PlanAdapter.PlanViewHolder holder;
    public final SubscriptionItem item;

    public ItemClickListener(PlanAdapter adapter, PlanAdapter.PlanViewHolder holder, SubscriptionItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BusinessClickListener listener = adapter.listener;
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, the click is ignored.
        if (listener != null) {
            listener.OnItemClick(holder.getAdapterPosition(), item);
        }
    }
}
