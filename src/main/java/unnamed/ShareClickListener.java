/*
 * Click handler for one row that forwards a share to the adapter's item listener, with the
 * holder's current adapter position and the business it was bound with.
 */
package unnamed;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final BusinessListAdapter parent ;
    public final BusinessListAdapter.BusinessViewHolder holder;
    public final BusinessList item;

    public ShareClickListener(BusinessListAdapter parent, BusinessListAdapter.BusinessViewHolder viewHolder, BusinessList item) {
        this.parent = parent;
        this.holder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
       parent.itemListener.OnItemShare(holder.getAdapterPosition(), item);
    }
}
