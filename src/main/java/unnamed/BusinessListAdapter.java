/*
 * Feeds a RecyclerView with business rows and a progress footer, and asks for the next page when
 * scrolling nears the end. A null entry in the list stands for the footer. getItemViewType maps it
 * to type 1, and onCreateViewHolder inflates the progress layout for any type other than 0. The
 * scroll listener added in the constructor calls paginationListener.onLoadMore when the end is
 * near and then sets isLoading. Nothing in this class sets isLoading back to false or changes
 * currentPage. Each bound row gets three click handler objects built from the adapter, the holder
 * and the item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galbelia.R;

import java.util.ArrayList;

public class BusinessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared list of rows; null entries are footer placeholders.
     */
    public ArrayList<BusinessList> businesses;
    public Context context;
    /**
     * isLoading blocks further onLoadMore calls once one has fired; nextPageFlag is passed through
     * as it stands.
     */
    public Boolean isLoading = false, nextPageFlag = false;
    public OnItemActionListener paginationListener;
    public BusinessClickListener itemListener;
    /**
     * Starts at -1 and is handed to onLoadMore unchanged by this class.
     */
    public Integer currentPage = -1;
    public int lastVisibleItemPosition;
    public int totalItemCount;


    /**
     * Item count and last visible position are read here and again on each scroll, only from a
     * LinearLayoutManager. With any other layout manager both stay 0.
     */
    public BusinessListAdapter(ArrayList<BusinessList> businesses, Context context, RecyclerView recyclerView) {
        this.businesses = businesses;
        this.context = context;

        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                // Values read at construction time, before any scroll, so both start from the
                // layout manager's state at that moment.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    }

                    // Example: with 20 items and the last visible position 15, the call fires once
                    // VISIBLE_THRESHOLD is 5 or more.
                    if (!isLoading && totalItemCount <= (lastVisibleItemPosition + AppConstants.VISIBLE_THRESHOLD)) {
                        // End has been reached
                        if (paginationListener != null) {
                            paginationListener.onLoadMore(currentPage, nextPageFlag);
                        }
                        // Set even when no listener is attached, so later scrolls stay silent
                        // until outside code clears the flag.
                        isLoading = true;
                    }
                }


            });
        }
    }

    @Override
    public int getItemCount() {
        return businesses == null ? 0 : businesses.size();
    }


    // A null entry is the progress footer (type 1), any other entry a business row (type 0)
    @Override
    public int getItemViewType(int position) {
        // Expects a non-null list and a valid position.
        return businesses.get(position) == null ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusinessViewHolder) {

            final BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;
            final BusinessList item = businesses.get(position);

            String image = item.getCompanyLogo();
            if (image != null && !image.isEmpty()) {
                // Memory cache is skipped, so each bind loads the logo from disk cache or source
                // again; the same drawable serves as placeholder and error image, with corners
                // rounded to 5 pixels.
                GlideApp.with(context)
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(true)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.app_bg)
                                .error(R.drawable.app_bg)
                                .transform(new RoundedCorners(5)))
                        .into(businessViewHolder.logoImage);
            } else {
                // A row without a logo shows none, not the one of the business it showed before.
                GlideApp.with(context).clear(businessViewHolder.logoImage);
                businessViewHolder.logoImage.setImageDrawable(null);
            }

            // Name and mobile are set as given, with no null check.
            businessViewHolder.nameText.setText(item.getCompanyName());
            businessViewHolder.mobileText.setText(item.getMobileNumber());
            // A business without an address shows an empty one.
            businessViewHolder.addressText.setText(item.getCompanyAddress() == null ? "" : item.getCompanyAddress().trim());

            // The first row never shows a delete button; every other row does.
            if (position == 0) {
                businessViewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                businessViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }

            // New listeners are created on each bind, so a recycled holder's clicks refer to the
            // item it now shows.
            businessViewHolder.itemView.setOnClickListener(new BusinessItemClickHandler(this,businessViewHolder,item));
            businessViewHolder.editButton.setOnClickListener(new ShareClickListener(this,businessViewHolder,item));
            businessViewHolder.deleteButton.setOnClickListener(new DeleteClickHandler(this,businessViewHolder,item));

        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            // The bar is made visible on each bind of the footer.
            progressViewHolder.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 yields a business row; every other type gets the progress footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_list, parent, false);
            return new BusinessViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_progress_bar, parent, false);
        return new ProgressViewHolder(v);
    }


    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, mobileText, addressText;
        public ImageView logoImage, editButton, deleteButton;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textBusinessName);
            mobileText = (TextView) itemView.findViewById(R.id.textBusinessMobile);
            addressText = (TextView) itemView.findViewById(R.id.textBusinessAddress);
            logoImage = (ImageView) itemView.findViewById(R.id.businessImage);
            editButton = (ImageView) itemView.findViewById(R.id.editBusiness);
            deleteButton = (ImageView) itemView.findViewById(R.id.deleteBusiness);
        }
    }

    /**
     * Holds the footer's progress bar, found once when the holder is created.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
