/*
 * Binds each festival's name and image into an inflated row and attaches an ItemClickHandler that
 * carries the adapter, the holder and the festival. getItemCount caps the rows at ROW_ITEMS unless
 * showAll is set. The list is held, not copied, so after changing it the owner must call a notify
 * method.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbelia.R;

import java.util.ArrayList;

/**
 * The festivals of one category: the home row shows the first ROW_ITEMS of them, the expanded
 * ("more") list all. A tap goes to clickListener through ItemClickHandler.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    /**
     * With 8 festivals, the home row shows 5 and the expanded list shows 8; with 3 festivals, both
     * show 3.
     */
    public static final int ROW_ITEMS = 5;

    public final Context context;
    public final ArrayList<Festival> festivals;
    public final boolean showAll;
    /**
     * Not final and not set by the constructor, so it stays null until the owner assigns it.
     */
    public BusinessClickListener clickListener;

    public ItemAdapter(Context context, ArrayList<Festival> festivals, boolean showAll) {
        this.context = context;
        this.festivals = festivals;
        this.showAll = showAll;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_festival, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Festival festival = festivals.get(position);
        holder.name.setText(festival.getSubCategoryName());
        // Calling into on a recycled row's view cancels that view's earlier Glide request, so an
        // old image cannot land in a reused row.
        Glide.with(context).load(festival.getSubCategoryImage()).into(holder.image);
        holder.itemView.setOnClickListener(new ItemClickHandler(this, holder, festival));
    }

    @Override
    public int getItemCount() {
        return showAll ? festivals.size() : Math.min(festivals.size(), ROW_ITEMS);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public ItemViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imgFestival);
            name = v.findViewById(R.id.txtFestival);
        }
    }
}
