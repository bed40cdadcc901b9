package unnamed;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final BusinessViewAdapter parent ;
    public final BusinessViewAdapter.BusinessViewHolder holder;
    public final BusinessRow item;

    public ShareClickListener(BusinessViewAdapter businessViewHolderAdapter, BusinessViewAdapter.BusinessViewHolder viewHolder, BusinessRow businessRow) {
        this.parent = businessViewHolderAdapter;
        this.holder = viewHolder;
        this.item = businessRow;
    }

    @Override
    public void onClick(View v) {
       // The position is read at click time rather than bind time, so it follows later moves. It
       // can be -1 when the holder is no longer bound.
       parent.itemListener.OnItemShare(holder.getAdapterPosition(), item);
    }
}
