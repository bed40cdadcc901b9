/*
 * A FrameLayout that creates a ViewPager2 in code and fills the whole frame with it. The inner
 * PageAdapter makes one full-size, centre-cropped ImageView per entry and loads its imageUrl with
 * Glide. setImageList replaces the entries and refreshes the adapter. A tap reports the page
 * position to itemClickListener when one is set.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable row of images (one page each, loaded with Glide) that reports the tapped page.
 */
public class ImageSlider extends FrameLayout {

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    public final ViewPager2 pager;
    /**
     * setImageList copies the entries into this list, so later changes to the caller's list do not
     * reach the pager.
     */
    public final List<SlideImage> images = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideImage> imageList) {
        images.clear();
        images.addAll(imageList);
        // Every page is rebound, since the whole list may differ.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(image) { };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            Glide.with(holder.itemView).load(images.get(position).imageUrl).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at tap time, not at bind time, so it matches the
                        // current list; it is NO_POSITION (-1) while the item is being removed.
                        itemClickListener.onItemSelected(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
