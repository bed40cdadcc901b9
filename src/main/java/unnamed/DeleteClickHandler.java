package unnamed;

import android.view.View;

/**
 * The delete button of a business row: hands the row's business to the listener's OnItemMoved,
 * which asks before deleting.
 */
public class DeleteClickHandler implements View.OnClickListener {
    public final BusinessListAdapter parent;
    public final BusinessListAdapter.BusinessViewHolder holder;
    public final BusinessList item;

    public DeleteClickHandler(BusinessListAdapter parent, BusinessListAdapter.BusinessViewHolder holder, BusinessList item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.itemListener.OnItemMoved(holder.getAdapterPosition(), item);
    }
}
