/*
 * Shows subscription plans in a horizontally paged ViewPager2 and turns a tapped plan into a
 * Razorpay payment. When the view is created, it requests the plan list and hands the response to
 * PlanListCallback. setupPlanPager binds subscriptionArrayList to a PlanAdapter and registers this
 * fragment as the adapter's listener, so a tap reaches OnItemClick and then makePayment.
 * doAddSubscription records the plan at positionSelected with the server and, on success, stores
 * the package in SessionManager and closes the host activity. The static helpers take the fragment
 * as an argument and use its views, so they must run after onCreateView has set textEndDate and
 * viewPager2.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.razorpay.Checkout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import retrofit2.Call;

public class LoginFragment extends BaseFragment implements BusinessClickListener {


    /**
     * Created in setupPlanPager, where its listener field is set to this fragment.
     */
    public PlanAdapter subscriptionAdapter;
    /**
     * Backing list handed to the adapter; doAddSubscription reads the entry at positionSelected,
     * so that index must lie within this list.
     */
    public ArrayList<SubscriptionItem> subscriptionArrayList = new ArrayList<>();
    public int recentDataCount = 0;
    /**
     * Index into subscriptionArrayList of the plan to subscribe to; it starts at the first plan.
     */
    public int positionSelected = 0;
    public MaterialTextView textEndDate;
    /**
     * Static, so the value is shared by every instance of this fragment and outlives any one of
     * them.
     */
    public static int subscriptionStatus = 0;
    public ViewPager2 viewPager2;

    /**
     * Requests the signed-in user's package with the stored auth key; the result arrives
     * asynchronously at UserPackageCallback, which holds the fragment.
     */
    public static void loadUserPackage(LoginFragment fragment) {
        String authKey = SessionManager.getInstance().getAuthKey();
        ApiClient.createAuthenticatedService(ApiService.class).getUserPackage(authKey).enqueue(new ApiCallback<>(new UserPackageCallback(fragment)));
    }

    // Shows the stored package end date, or hides the label when no package is stored
    public static void showEndDate(LoginFragment fragment) {
        HashMap<String, String> packageDetails = SessionManager.getInstance().getPackageDetails();
        if (!packageDetails.isEmpty()) {
            fragment.textEndDate.setVisibility(View.VISIBLE);
            String endDate = packageDetails.get("package_end_date");
            // Converts the stored year-first date into day-first form for display; if parsing
            // fails, the label stays visible with whatever text it already had.
            SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                Date date = storedFormat.parse(endDate);
                fragment.textEndDate.setText(String.format(fragment.baseActivity.getResources().getString(R.string.end_date_format),
                        displayFormat.format(date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fragment.textEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after viewPager2 and the plan list are set; the adapter is rebuilt only while the
     * fragment is attached to an activity, and otherwise the one from an earlier call is reused.
     */
    public static void setupPlanPager(LoginFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.subscriptionAdapter = new PlanAdapter(fragment.subscriptionArrayList, fragment.getActivity(), fragment.viewPager2);
        }
        fragment.viewPager2.setAdapter(fragment.subscriptionAdapter);
        fragment.subscriptionAdapter.listener = fragment;
        // Turning off clipping lets the pages beside the current one draw outside its bounds, so
        // they show at the pager's edges.
        fragment.viewPager2.setClipToPadding(false);
        fragment.viewPager2.setClipChildren(false);
        // Keeps up to three pages on each side laid out, so side pages exist before they scroll
        // into view.
        fragment.viewPager2.setOffscreenPageLimit(3);
        // The pager's first child is its internal RecyclerView; turning off its overscroll removes
        // the edge effect at the first and last plan.
        fragment.viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
        CompositePageTransformer transformer = new CompositePageTransformer();
        // Adds a 40-pixel gap between pages; CompositePageTransformer applies transformers in the
        // order they were added, so the margin comes first and PlanPageTransformer second.
        MarginPageTransformer marginTransformer = new MarginPageTransformer(40);
        transformer.addTransformer(marginTransformer);
        PlanPageTransformer planTransformer = new PlanPageTransformer(fragment);
        transformer.addTransformer(planTransformer);
        fragment.viewPager2.setPageTransformer(transformer);
        ViewPager2 viewPager2 = fragment.viewPager2;
        PlanPageChangeCallback pageChangeCallback = new PlanPageChangeCallback(fragment);
        // registers the page change callback with the pager
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(baseActivity.getResources().getString(R.string.title_subscription));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        textEndDate = view.findViewById(R.id.textEndDate);
        viewPager2 = view.findViewById(R.id.view_pager);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress indicator stays up until PlanListCallback handles the plan request.
        showProgressBarWithoutHide();
        ApiService apiService = ApiClient.createAuthenticatedService(ApiService.class);
        Call apiRequest = apiService.getPlans();
        apiRequest.enqueue(new ApiCallback<>(new PlanListCallback(this)));

    }

    @Override
    public void OnItemMoved(int type, Object objects) {

    }

    public void OnItemClick(int position) {

    }

    @Override
    public void OnItemClick(int type, Object object) {
        // The type argument is ignored; only a non-null SubscriptionItem starts a payment, using
        // that item's price and description.
        if (object != null) {
            if (object instanceof SubscriptionItem) {
                SubscriptionItem subscriptionItem = (SubscriptionItem) object;
                makePayment(subscriptionItem.getPrice(), subscriptionItem.getDescription());
            }
        }
    }

    @Override
    public void OnItemShare(int position, Object obj) {

    }

    public void doAddSubscription() {
        String authKey = SessionManager.getInstance().getAuthKey();
        // Uses the plan at positionSelected; its period must parse as an int, or Integer.parseInt
        // throws NumberFormatException before any request is made.
        String packageId = subscriptionArrayList.get(positionSelected).getId();
        int days = Integer.parseInt(subscriptionArrayList.get(positionSelected).getPeriod());
        String startDate = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        String endDate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            // Formatting today and parsing it back with the same day-month-year pattern leaves the
            // calendar at midnight, so the end date has no time-of-day part.
            c.setTime(sdf.parse(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An interval that matches the tag_days string, ignoring case, adds period days; any other
        // interval adds period months. A period of 30 in days ends 30 days after today, while a
        // period of 3 in another interval ends three months later.
        if (subscriptionArrayList.get(positionSelected).getPeriodInterval().equalsIgnoreCase(baseActivity.getResources().getString(R.string.tag_days))) {
            c.add(Calendar.DAY_OF_WEEK, days);
        } else {
            c.add(Calendar.MONTH, days);
        }

        sdf = new SimpleDateFormat("dd-MM-yyyy");
        endDate = sdf.format(c.getTime());
        Call apiRequest = ApiClient.createAuthenticatedService(ApiService.class).addSubscription(authKey, packageId, startDate, endDate);
        showProgressBarWithoutHide();
        // Both branches return early once the fragment is detached, so neither touches views or
        // the activity after that.
        apiRequest.enqueue(new ApiCallback<>(new ApiCallback.ResponseListener() {
            @Override
            public void onSuccess(Object resObj) {
                ProfileResponse profileResponse = (ProfileResponse) resObj;
                hideProgressBar();
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                hideProgressBar();
                String responseText = "doAddSubscription response: " + profileResponse;

                if (profileResponse != null) {
                    Snackbar.make(viewPager2, profileResponse.getMessage(), Snackbar.LENGTH_SHORT);
                    // Stores the package id and dates from the response, marks the subscription
                    // active, then finishes the host activity.
                    SessionManager.getInstance().savePackage(profileResponse.getData().getPackageId(), profileResponse.getData().getStartDate(), profileResponse.getData().getEndDate());
                    SessionManager.getInstance().setSubscriptionActive(true);
                    baseActivity.finish();
                }

            }

            @Override
            public void onFailure(int code, String message, Object data) {

                hideProgressBar();
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                hideProgressBar();

                if (data != null) {
                    data.toString();
                }

                // Shows the server's failure message for a long duration, anchored to the pager.
                Snackbar.make(viewPager2, message, Snackbar.LENGTH_LONG).show();
            }
        }));

    }

    public void failureDialog() {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(baseActivity);
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_failure, null);
        dialogBuilder.setView(dialogView);
        TextView btnClose = dialogView.findViewById(R.id.btnClose);
        // show() returns the created dialog, which the close button's listener captures so it can
        // dismiss it.
        final AlertDialog dialog = dialogBuilder.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the Razorpay Checkout options from the stored user details and opens the checkout
     * screen over the host activity.
     */
    public void makePayment(String price, String description) {
        final BaseFragmentActivity activity = baseActivity;
        Checkout co = new Checkout();
        HashMap<String, String> userDetailMap = SessionManager.getInstance().getUserDetails();
        String userName, emailId, mobileNo = "";
        userName = userDetailMap.get("user_name");
        emailId = userDetailMap.get("email_id");
        mobileNo = userDetailMap.get("mobile_no_user");

        try {
            JSONObject options = new JSONObject();
            options.put("name", userName);
            options.put("description", description);
            options.put("currency", "INR");
            // The price string is multiplied by 100 as a double, so "499" becomes 49900.0; a
            // non-numeric price throws and is reported by the catch below.
            options.put("amount", (Double.parseDouble(price) * 100));//pass amount in currency subunits

            JSONObject prefill = new JSONObject();
            prefill.put("email", emailId);
            prefill.put("contact", mobileNo);
            options.put("prefill", prefill);
            co.open(activity, options);
        } catch (Exception e) {
            // JSON errors and number-parsing errors alike land here, and their message is shown in
            // a short toast.
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

}
