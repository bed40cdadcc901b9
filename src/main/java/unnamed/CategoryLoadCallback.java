/*
 * Handles the category-list API response for a category fragment, writing results directly into
 * the fragment's fields. On success it dismiss the progress dialog and returns early if the
 * fragment is detached. Otherwise it appends the received categories, routes entries named
 * "Slider" into the slider items, refreshes the adapter and sets up the slider images and click
 * listener. On failure it dismisses the dialog and, if the fragment is still attached and an error
 * object is present, shows the message in a long snackbar.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class CategoryLoadCallback implements ApiCallback.ResponseListener {

  public final CategoryFragment fragment;

  public CategoryLoadCallback(CategoryFragment categoryFragment) {
    fragment = categoryFragment;
  }

  @Override
  public void onSuccess(Object obj) {
    CategoryListResponse categoryListResponse = (CategoryListResponse) obj;
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
    // A response without data yields an empty list rather than null.
    ArrayList<Category> categoryList = categoryListResponse.getData() == null ? new ArrayList<>() : categoryListResponse.getData().categoryList;
    if (!categoryList.isEmpty()) {
      categoryList.get(0).getCategoryName();
    }
    // Checked after dismissing the dialog, so a detached fragment still loses its spinner but its
    // views are never touched.
    if (fragment.getActivity() == null || !fragment.isAdded()) {
      return;
    }
    if (categoryListResponse.getData() != null) {
      fragment.categoryCount = categoryListResponse.getData().categoryList.size();
      fragment.categories.addAll(categoryListResponse.getData().categoryList);
      if (fragment.categoryCount > 0) {
        for (int i = 0; i < categoryListResponse.getData().categoryList.size(); i++) {
          // The name comparison ignores case, so "slider" or "SLIDER" also match.
          if (categoryListResponse.getData().categoryList.get(i).getCategoryName().equalsIgnoreCase("Slider")) {
            fragment.categories.remove(i);
          } else {
            if (categoryListResponse.getData().categoryList.get(i).getSubCategory().size() > 0) {
              // Only categories with at least one subcategory get a map entry, keyed by the
              // category name.
              fragment.categoryMap.put(
                  categoryListResponse.getData().categoryList.get(i).getCategoryName(), fragment.categories);
            }
          }
          if (categoryListResponse.getData().categoryList.get(i).getCategoryName()
              .equalsIgnoreCase("Slider")) {
            fragment.sliderItems.addAll(categoryListResponse.getData().categoryList.get(i).getSubCategory());
          }
        }
      }
    }
    fragment.adapter.notifyDataSetChanged();

    // The slider is rebuilt only when slider items exist, with one slide for each subcategory
    // image.
    if (fragment.sliderItems != null & fragment.sliderItems.size() > 0) {
      fragment.sliderImages = new ArrayList<>();
      for (int i = 0; i < fragment.sliderItems.size(); i++) {
        fragment.sliderImages.add(new SlideImage(fragment.sliderItems.get(i).getSubCategoryImage()));
      }
      fragment.imageSlider.setImageList(fragment.sliderImages);
      fragment.imageSlider.setItemClickListener(new SliderClickListener(fragment));
    }
  }

  @Override
  public void onFailure(int status, final String message, Object error) {
    if (fragment.progressDialog != null) {
      fragment.progressDialog.dismiss();
    }
    // A null error suppresses the snackbar, so a failure without an error object only dismisses
    // the dialog.
    if (fragment.getActivity() == null || !fragment.isAdded() || error == null) {
      return;
    }
    Snackbar.make(fragment.rootView, message, Snackbar.LENGTH_LONG).show();
  }
}
