/*
 * Shows the signed-in user's businesses in a paged RecyclerView with pull-to-refresh, an empty
 * view, an error view and an add button. loadBusinesses is the single fetch path: onResume,
 * onRefresh, the error view and onLoadMore all call it with a page number. The adapter decides
 * when to ask for more through onLoadMore, using currentPage, nextPageFlag and isLoading, which
 * this fragment sets. While a page loads, a null entry at the end of businesses marks the loading
 * row, and every response removes it before merging results.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Objects;

public class BusinessListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnItemActionListener, BusinessClickListener {
    public RecyclerView recyclerView;
    public View emptyView, errorView;
    public TextView emptyText;
    public BusinessListAdapter adapter;
    public FloatingActionButton addButton;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Shared with the adapter; the fragment changes it and then sends the matching notify call, so
     * the two stay in step.
     */
    public ArrayList<BusinessList> businesses = new ArrayList<>();
    /**
     * Item count of the most recent page, which decides whether another page is expected.
     */
    public int lastPageSize = 0;
    public ProgressDialog progressDialog;

    @Override
    public void OnItemClick(int adapterPosition, Object item) {
    }

    @Override
    public void onRefresh() {
        // Reloads the first page without the dialog, since the swipe spinner already shows
        // progress.
        loadBusinesses(0, false);
    }

    @Override
    public void OnItemMoved(final int position, final Object object) {
        if (object != null) {
            if (object instanceof BusinessList) {

                final BusinessList business = (BusinessList) object;
                final String message = getActivity().getResources().getString(R.string.confirm_delete);
                // Deletion only happens through DeleteConfirmListener, which receives the
                // fragment, business and row position; cancelling goes through
                // DeleteCancelListener. Objects that are not BusinessList are ignored.
                new MaterialAlertDialogBuilder(getActivity()).setTitle(business.getCompanyName())
                        .setMessage(message)
                        .setPositiveButton(getActivity().getResources().getString(R.string.dialog_delete),
                                new DeleteConfirmListener(this, business, position))
                        .setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel), new DeleteCancelListener(this))
                        .show();
            }
        }
    }
    @Override
    public void OnItemShare(final int position, final Object object) {
        if (object != null) {
            if (object instanceof BusinessList) {
                BusinessList businessObject=(BusinessList) object;
                // Opens the same form as the add button, but with the business as a Serializable
                // under "attachment" inside the "bundle" extra.
                Intent account = new Intent(getActivity(), BaseFragmentActivity.class);
                Bundle b=new Bundle();
                b.putSerializable("attachment", businessObject);
                BusinessFormFragment accountsFragment = new BusinessFormFragment();
                account.putExtra("EXTRA_FRAGMENT_SIGNUP", accountsFragment);
                account.putExtra("bundle", b);
                startActivity(account);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // load the first page again
            loadBusinesses(0, true);
    }

    public final void loadBusinesses(final int page, final boolean useProgressDialog) {
        if (useProgressDialog)
            showProgressBarWithoutHide();
        // The adapter is told the page after this one, which it passes back to onLoadMore;
        // nextPageFlag stays false until a full page arrives, blocking further load-more calls
        // meanwhile.
        Integer nextPage = page + 1;
        adapter.currentPage = nextPage;
        adapter.nextPageFlag = false;
        ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
        ApiCallback<BusinessListResponse> callback = new ApiCallback<>(new ApiCallback.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                BusinessListResponse object = (BusinessListResponse) result;
                hideProgressBar();
                swipeRefresh.setRefreshing(false);
                errorView.setVisibility(View.GONE);
                if (getActivity() == null || !isAdded())
                    return;
                // Removes the loading row. After removal, size() equals the old index of the null,
                // so the notification hits the right row: with 11 entries and a null at index 10,
                // size becomes 10 and row 10 is removed.
                if (businesses.size() > 0 && businesses.get(businesses.size() - 1) == null) {
                    businesses.remove(businesses.size() - 1);
                    adapter.notifyItemRemoved(businesses.size());
                }
                // Page 0 replaces the list instead of appending to it.
                if (page == 0) {
                    businesses.clear();
                    adapter.notifyDataSetChanged();
                }
                if (object != null && object.getData() != null) {
                    int previousSize = businesses.size();
                    lastPageSize = object.getData().businessList.size();
                    if (lastPageSize > 0) {
                        businesses.addAll(object.getData().businessList);
                        // Only a full page suggests more data: with a page size of 20, receiving
                        // 20 items re-enables loading, while 7 items leaves nextPageFlag false so
                        // scrolling stops requesting pages.
                        if (lastPageSize >= AppConstants.PAGE_SIZE) {
                            adapter.nextPageFlag = true;
                            adapter.isLoading = false;
                        }
                    } else {
                        adapter.nextPageFlag = false;
                    }
                    // previousSize is taken after clearing and after removing the loading row, so
                    // the inserted range starts at the first new item; an empty page inserts a
                    // range of zero.
                    adapter.notifyItemRangeInserted(previousSize, lastPageSize);
                }
                // Runs even when the response has no data, so an empty first page shows the empty
                // view.
                updateUI();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, Object errorCauseResponse) {
                hideProgressBar();
                swipeRefresh.setRefreshing(false);
                if (getActivity() == null || !isAdded()) return;
                // Same loading-row removal as on success, but any exception is printed rather than
                // allowed to end the callback before the error view is shown.
                try {
                    if (businesses.size() > 0 && businesses.get(businesses.size() - 1) == null) {
                        businesses.remove(businesses.size() - 1);
                        adapter.notifyItemRemoved(businesses.size());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                errorView.setVisibility(View.VISIBLE);
                // The message appears only when an error body came back; otherwise only the error
                // view is shown.
                if (errorCauseResponse != null) {
                       Snackbar.make(recyclerView, errorMessage, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // The auth token comes from the session at call time; the result reaches the listener
        // above through the enqueued callback.
        apiService.getBusinessList(SessionManager.getInstance().getAuthToken(), page, AppConstants.PAGE_SIZE).enqueue(callback);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View rootView = layoutInflater.inflate(R.layout.fragment_business, viewGroup, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvBusiness);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.addBusiness);
        emptyView = rootView.findViewById(R.id.layoutEmpty);
        errorView = rootView.findViewById(R.id.layoutError);
        emptyText = (TextView) rootView.findViewById(R.id.textEmpty);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        final RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ViewUtils.setNestedScrollingEnabled(recyclerView, false);
        emptyText.setText(getActivity().getResources().getString(R.string.err_no_business));
        if (getActivity() != null) {
            // Built only when an activity is attached; the listeners are then attached so row
            // actions and pagination come back to this fragment.
            adapter = new BusinessListAdapter(businesses, getActivity(), recyclerView);
        }
        recyclerView.setAdapter(adapter);
        adapter.itemListener = this;
        adapter.paginationListener = this;
    }

    @Override
    public void onLoadMore(final int nextPageToLoad, final Boolean nextPageFlag) {
        // A false flag means the last page was short or a request is still running, so nothing is
        // loaded.
        if (nextPageFlag) {
            // Adding the loading row is posted to the RecyclerView so it runs on a later main-loop
            // pass, not inside the scroll callback that triggered onLoadMore.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    businesses.add(null);
                    adapter.notifyItemInserted(businesses.size() - 1);
                }
            });
            loadBusinesses(nextPageToLoad, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addBusiness:
                // At most five businesses can be added; at five or more, a snackbar explains
                // instead of opening the form.
                if(businesses.size()<5){
                BusinessFormFragment accountsFragment = new BusinessFormFragment();
                Intent account = new Intent(getActivity(), BaseFragmentActivity.class);
                account.putExtra("EXTRA_FRAGMENT_SIGNUP", accountsFragment);
                startActivity(account);}else {
                    Snackbar.make(addButton, Objects.requireNonNull(getActivity()).getResources().getString(R.string.err_add_business), Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutError:
                // Tapping the error view retries from the first page with the blocking dialog.
                loadBusinesses(0, true);
                break;
        }
    }

    public void updateUI() {
        // The empty view depends only on the list size, so it must be called after the list has
        // been updated.
        if (businesses.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public void showProgressBarWithoutHide() {
        // The dialog is created once, on first use, and reused; setCancelable(false) keeps it up
        // until hideProgressBar dismisses it.
        if (progressDialog == null && getActivity() != null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgressBar() {
        // Only dismisses the dialog; the instance is kept so later loads show it again.
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
