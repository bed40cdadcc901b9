/*
 * Shows a product list as an image grid and forwards each tap to the listener with the row
 * position and the product. The adapter holds the caller's list itself, so the owner adds items to
 * that list and then calls notifyDataSetChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galbelia.R;

import java.util.ArrayList;

/**
 * A festival's products as a grid of images; a tap goes to the listener.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Shared with ProductFragment, which fills it when the server answers; the adapter itself only
     * reads it.
     */
    public final ArrayList<Product> products;
    public final BusinessClickListener listener;

    public ProductAdapter(ArrayList<Product> products, BusinessClickListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        Glide.with(holder.itemView).load(products.get(position).getImage()).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind, so a
                // holder that was rebound to another row reports the row it shows now.
                int at = holder.getAdapterPosition();
                listener.OnItemClick(at, products.get(at));
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ProductViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imgProduct);
        }
    }
}
