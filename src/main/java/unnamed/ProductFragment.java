/*
 * Loads one festival's products from the server into a two-column grid and opens an editor for the
 * product the user taps. onCreate reads the festival from the arguments, and onCreateView builds
 * the list and starts the request. When the answer arrives, onSuccess appends it to the list the
 * adapter shares and then refreshes the grid. The progress bar shown before the request is hidden
 * in both callbacks.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * The products of the festival that arrives under "attachment". A tapped product opens the
 * frame editor with it (also under "attachment"); for a greetings festival the text editor opens.
 */
public class ProductFragment extends BaseFragment implements BusinessClickListener,
        ApiCallback.ResponseListener<ProductListResponse> {

    public Festival festival;
    public transient View rootView;
    public transient ArrayList<Product> products;
    public transient ProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Festival under "attachment", because its name and id are used
        // at once, here and in onCreateView.
        festival = (Festival) getArguments().getSerializable("attachment");
        setToolbarTitle(festival.getSubCategoryName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product, container, false);
        products = new ArrayList<>();
        adapter = new ProductAdapter(products, this);
        RecyclerView list = rootView.findViewById(R.id.rvProduct);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
        showProgressBarWithoutHide();
        ApiClient.createAuthenticatedService(ApiService.class).getProducts(festival.getId())
                .enqueue(new ApiCallback<>(this));
        return rootView;
    }

    @Override
    public void onSuccess(ProductListResponse response) {
        hideProgressBar();
        // The progress bar is hidden before this check, so it does not stay up when the fragment
        // has gone or the answer carries no product list.
        if (!isAdded() || response.getData() == null || response.getData().productList == null) {
            return;
        }
        products.addAll(response.getData().productList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int status, String message, Object error) {
        hideProgressBar();
        if (isAdded()) {
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnItemClick(int position, Object object) {
        Bundle args = new Bundle();
        // The tapped product goes into the bundle as a Serializable, under the same "attachment"
        // key this screen itself was opened with.
        args.putSerializable("attachment", (Product) object);
        Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP",
                AppConstants.isGreetings ? new AddTextFragment() : new EditPhotoFragment());
        intent.putExtra("bundle", args);
        startActivity(intent);
    }

    @Override
    public void OnItemShare(int position, Object object) {
    }

    @Override
    public void OnItemMoved(int position, Object object) {
    }
}
