/*
 * Shows one row per key of a map from category name to category list, with the name as the title
 * and a horizontal nested list of that category's subcategories. Each bind replaces the shared
 * categories field and sets this adapter as the click listener for the nested ItemAdapter.
 * OnItemClick then uses that field to decide the Greetings flag before it opens
 * BaseFragmentActivity with a ProductFragment. Clicking a festival that is not active shows a
 * toast instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter implements BusinessClickListener {
    public HashMap<String, ArrayList<Category>> categoryMap;
    /**
     * Replaced on every bind, so OnItemClick searches the list of whichever row was bound most
     * recently.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public int layoutId;
    public BusinessClickListener listener;
    public Context context;

    public CategoryAdapter(Context context,HashMap<String, ArrayList<Category>> categoryMap, int layoutId) {
        this.categoryMap = categoryMap;
        this.layoutId = layoutId;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so every row uses the single layoutId layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // The row's key is taken by its position in the HashMap's key-set iteration order, so rows
        // follow hash order and not insertion or alphabetical order.
        String category= categoryMap.keySet().toArray()[position].toString();
        categories=categoryMap.get(category);
        // Every key holds the whole category list, so the row's own category is found by its name.
        int index = 0;
        // If no entry's name equals the key, index reaches the list size and get throws
        // IndexOutOfBoundsException.
        while (!categories.get(index).getCategoryName().equals(category)) {
            index++;
        }
        categoryViewHolder.categoryTitle.setText(category);

        // A fresh layout manager and ItemAdapter are set on each bind because recycled holders
        // carry over the previous row's nested list.
        categoryViewHolder.subCategoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ItemAdapter itemAdapter=new ItemAdapter(context,categories.get(index).getSubCategory(),false);
        categoryViewHolder.subCategoryList.setAdapter(itemAdapter);
        // Routes clicks in the nested list back to OnItemClick below.
        itemAdapter.clickListener=this;

        categoryViewHolder.moreButton.setOnClickListener(new CategoryClickListener(this,categoryViewHolder,index));
    }

    @Override
    public int getItemCount() {
        // There is one row per map key.
        return categoryMap.size();
    }

    @Override
    public void OnItemClick(int position, Object object) {
        if (object != null) {
            if (object instanceof Festival) {
                Festival festival = (Festival) object;
                // The status is compared case-insensitively with the localized R.string.active
                // text.
                if (festival.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.active))) {
                    // Flag whether the clicked festival belongs to the "Greetings" category
                    for (int j = 0; j < categories.size(); j++) {
                        // The loop does not break, so the last matching category decides the flag,
                        // and if none match, isGreetings keeps its earlier value.
                        if (festival.getCategoryId().equals(categories.get(j).getId())) {
                            if (categories.get(j).getCategoryName().equalsIgnoreCase("Greetings")) {
                                AppConstants.isGreetings = Boolean.TRUE;
                            } else {
                                AppConstants.isGreetings = Boolean.FALSE;
                            }
                        }
                    }
                    Intent intent = new Intent(context, BaseFragmentActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("attachment", festival);
                    // The activity receives the fragment under this key and the festival inside a
                    // nested bundle under "attachment".
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", new ProductFragment());
                    intent.putExtra("bundle", args);
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.err_no_festival), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void OnItemShare(int position, Object object) {

    }

    @Override
    public void OnItemMoved(int position, Object object) {

    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryTitle;
        public TextView moreButton;
        public RecyclerView subCategoryList;

        public CategoryViewHolder(View v) {
            super(v);
            categoryTitle = v.findViewById(R.id.txtArea);
            moreButton = v.findViewById(R.id.txtMore);
            subCategoryList = v.findViewById(R.id.rvData);
        }
    }
}
