/*
 * Shows each subscription plan as a card in a RecyclerView, inflating item_subscribe rows and
 * filling them from the plans list. Binding combines the plan's own fields with the session's
 * stored subscription map and the login screen's subscription status to decide whether to mark the
 * current plan or offer purchase. Prices are shown as price divided by period, plans with the days
 * interval get a trial label instead, and each row takes its colour from a resource array by
 * position. Taps on the purchase card go to an ItemClickListener built with this adapter, the
 * holder and the plan.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galbelia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PlanAdapter extends RecyclerView.Adapter {
    public BusinessClickListener listener;
    public ArrayList<SubscriptionItem> plans;
    public Context context;

    public PlanAdapter(ArrayList<SubscriptionItem> plans, Context context, ViewPager2 viewPager2) {
        this.plans = plans;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlanViewHolder viewHolder = (PlanViewHolder) holder;
        SubscriptionItem item = plans.get(position);
        viewHolder.planTime.setText(item.getPeriod() + " " + item.getPeriodInterval());
        viewHolder.planDesc.setText(item.getDescription());
        // When this map is empty neither branch runs, and the mark and purchase card keep whatever
        // visibility they already have.
        HashMap<String, String> subscription = SessionManager.getInstance().getSubscriptionData();
        if (!subscription.isEmpty()) {
            // With status 0 no plan is marked, and the purchase card is shown only for plans whose
            // interval is not the days tag.
            if (LoginFragment.subscriptionStatus == 0) {
                viewHolder.iconSelected.setVisibility(View.GONE);
                if (!item.getPeriodInterval().equalsIgnoreCase(context.getResources().getString(R.string.tag_days))) {
                    viewHolder.purchaseCard.setVisibility(View.VISIBLE);
                }
            } else {

                // Otherwise the plan whose id matches the stored package_id, ignoring case, gets
                // the mark drawn above its siblings, and purchasing is hidden on every row.
                if (subscription.get("package_id").equalsIgnoreCase(item.getId())) {
                    viewHolder.iconSelected.setVisibility(View.VISIBLE);
                    viewHolder.iconSelected.bringToFront();
                }
                viewHolder.purchaseCard.setVisibility(View.GONE);


            }
        }

        // Both values are parsed from strings, so non-numeric text throws NumberFormatException.
        // For example, price 600 over period 6 gives 100.0, shown as 100. Trial rows compute the
        // value but never show it.
        double monthlyPrice = Double.parseDouble(item.getPrice()) / Double.parseDouble(item.getPeriod());
        if (item.getPeriodInterval().equalsIgnoreCase(context.getResources().getString(R.string.tag_days))) {
            viewHolder.planPrice.setText(context.getResources().getString(R.string.tag_trial));
        } else {
            // Math.round yields a whole number that fills the label_price template, and textMonth
            // appears only beside a real price.
            viewHolder.planPrice.setText(String.format(context.getResources().getString(R.string.label_price),String.valueOf(Math.round(monthlyPrice))));
            viewHolder.textMonth.setVisibility(View.VISIBLE);
        }
        viewHolder.purchaseCard.setOnClickListener(new ItemClickListener(this, viewHolder, item));

        // Colours are indexed by position, so the array needs at least as many entries as there
        // are plans. Each row's background, period text, button text and price-box tint all share
        // that colour.
        int[] colors = context.getResources().getIntArray(R.array.subscriptionColors);

        viewHolder.mainLayout.setBackgroundColor(colors[position]);
        viewHolder.planTime.setTextColor(colors[position]);
        viewHolder.purchaseButton.setTextColor(colors[position]);
        viewHolder.priceLayout.setBackgroundTintList(ColorStateList.valueOf(colors[position]));

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_subscribe, parent, false);
        return new PlanViewHolder(view);
    }


    /**
     * Looks up every row view once when the holder is created so that each later bind can reuse
     * them.
     */
    public class PlanViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconSelected;
        public TextView planTime;
        public TextView planDesc;
        public TextView textMonth;
        public TextView planPrice;
        public TextView purchaseButton;
        public CardView purchaseCard;
        public RelativeLayout mainLayout;
        public LinearLayout priceLayout;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            iconSelected = itemView.findViewById(R.id.iconSelected);
            planTime = itemView.findViewById(R.id.txtPlanTime);
            planDesc = itemView.findViewById(R.id.txtPlanDesc);
            textMonth = itemView.findViewById(R.id.textMonth);
            planPrice = itemView.findViewById(R.id.txtPlanPrice);
            purchaseButton = itemView.findViewById(R.id.btnPurchase);
            purchaseCard = itemView.findViewById(R.id.cardPurchase);
            mainLayout = itemView.findViewById(R.id.layoutMain);
            priceLayout = itemView.findViewById(R.id.layoutPrice);
        }
    }

}
