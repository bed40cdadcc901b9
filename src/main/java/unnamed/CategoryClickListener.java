/*
 * Handles the "More" tap on one category row by replacing the row's list with a three-column grid
 * of all that category's festivals.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * "More" on a home row: the row's list turns into a grid of all the category's festivals.
 */
public class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final CategoryAdapter.CategoryViewHolder holder;
    public final int position;

    public CategoryClickListener(CategoryAdapter adapter, CategoryAdapter.CategoryViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Items in the new grid report taps to the category adapter; position was captured when
        // the row was bound, so it must still index the same category.
        ItemAdapter all = new ItemAdapter(adapter.context, adapter.categories.get(position).getSubCategory(), true);
        all.clickListener = adapter;
        holder.subCategoryList.setLayoutManager(new GridLayoutManager(adapter.context, 3));
        holder.subCategoryList.setAdapter(all);
    }
}
