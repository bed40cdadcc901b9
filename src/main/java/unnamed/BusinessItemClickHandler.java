package unnamed;

import android.view.View;

/**
 * A tap on a business row: reports the row's business to the listener's OnItemClick.
 */
public class BusinessItemClickHandler implements View.OnClickListener {
    public final BusinessListAdapter parent;
    public final BusinessListAdapter.BusinessViewHolder holder;
    public final BusinessList item;

    public BusinessItemClickHandler(BusinessListAdapter parent, BusinessListAdapter.BusinessViewHolder holder, BusinessList item) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.itemListener.OnItemClick(holder.getAdapterPosition(), item);
    }
}
