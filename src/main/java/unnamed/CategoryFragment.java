package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The home tab: the "Slider" category's images on top, below one row per other category with its
 * festivals. CategoryLoadCallback fills the fields from the server's category list.
 */
public class CategoryFragment extends BaseFragment {

    public transient View rootView;
    public transient ImageSlider imageSlider;
    public transient CategoryAdapter adapter;
    public int categoryCount;
    public ArrayList<Category> categories = new ArrayList<>();
    /** Rows keep the server's order, which the adapter reads back by index. */
    public HashMap<String, ArrayList<Category>> categoryMap = new LinkedHashMap<>();
    public ArrayList<Festival> sliderItems = new ArrayList<>();
    public ArrayList<SlideImage> sliderImages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        imageSlider = rootView.findViewById(R.id.imageSlider);
        RecyclerView list = rootView.findViewById(R.id.rvCategory);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        ViewUtils.setNestedScrollingEnabled(list, false);
        adapter = new CategoryAdapter(getActivity(), categoryMap, R.layout.item_category);
        list.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categories.clear();
        categoryMap.clear();
        sliderItems.clear();
        showProgressBarWithoutHide();
        ApiClient.createAuthenticatedService(ApiService.class).getCategories()
                .enqueue(new ApiCallback<>(new CategoryLoadCallback(this)));
    }
}
