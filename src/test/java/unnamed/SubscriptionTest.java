/*
 * Drives the subscription screen against the server that ServerTest starts. Each test registers a
 * fresh user, may give it a package over the API, stores its id in the session and opens
 * LoginFragment. plan() pages the pager to choose a card, and the tests then check the bound card,
 * the static subscriptionStatus, the stored package details and the server's record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.ui.activity.BaseFragmentActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen (LoginFragment) in BaseFragmentActivity against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends ServerTest {

    /**
     * Static, so each open() in the class registers with the current number and then moves it on
     * by one.
     */
    static long mobile = 9100000000L;
    BaseFragmentActivity activity;
    LoginFragment fragment;

    @BeforeClass
    public static void makeApi() {
        ApiServiceTest.api = ApiClient.createAuthenticatedService(ApiService.class);
    }

    /**
     * Day 5 of month 3 becomes "05-03-" followed by the four-digit year, the form that
     * addSubscription is sent.
     */
    static String dmy(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** Signs a new user in, gives it the package (planId, dates) unless planId is null, opens the screen. */
    String open(String planId, LocalDate start, LocalDate end) throws Exception {
        String userId = ApiServiceTest.register(String.valueOf(mobile++), "Acme").getId();
        if (planId != null) {
            ApiServiceTest.ok(ApiServiceTest.api.addSubscription(userId, planId, dmy(start), dmy(end)));
        }
        // commit() writes synchronously, so the screen opened next reads this user; the wait then
        // lasts until the screen has stored package details.
        SessionManager.getInstance().editor.putString("user_id", userId).commit();
        activity = open(new LoginFragment(), null);
        fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getName());
        waitFor(() -> !SessionManager.getInstance().getPackageDetails().isEmpty());
        return userId;
    }

    PlanAdapter.PlanViewHolder plan(int position) {
        // ViewPager2's first child is its inner RecyclerView; setCurrentItem selects the plan the
        // later steps record, and idling binds the page before its holder is looked up.
        RecyclerView pager = (RecyclerView) fragment.viewPager2.getChildAt(0);
        fragment.viewPager2.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (PlanAdapter.PlanViewHolder) pager.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsThePlansAndMarksTheRunningPackage() throws Exception {
        LocalDate end = LocalDate.now().plusMonths(3);
        open("2", LocalDate.now(), end);

        // Plan ids 1, 2 and 3 sit at positions 0, 1 and 2, so package "2" is the card at position
        // 1.
        assertEquals(3, fragment.subscriptionAdapter.getItemCount());
        assertEquals("Your plan ends on " + dmy(end), fragment.textEndDate.getText().toString());
        assertEquals(1, LoginFragment.subscriptionStatus);
        assertEquals(View.VISIBLE, plan(1).iconSelected.getVisibility());
        assertEquals(View.GONE, plan(1).purchaseCard.getVisibility());
        assertEquals(View.GONE, plan(2).iconSelected.getVisibility());
    }

    @Test
    public void anExpiredPackageOffersPurchaseWhichAnswersUnpaid() throws Exception {
        String userId = open("3", LocalDate.now().minusYears(1), LocalDate.now());

        // A package ending today already counts as expired.
        assertEquals(0, LoginFragment.subscriptionStatus);
        assertEquals(View.GONE, plan(0).purchaseCard.getVisibility()); // the trial is not sold
        PlanAdapter.PlanViewHolder yearly = plan(2);
        assertEquals(View.VISIBLE, yearly.purchaseCard.getVisibility());
        // Checkout.open always reports onPaymentError, hence the failure toast and dialog, while
        // the package keeps today as its end date.
        yearly.purchaseCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Payment failed ", ShadowToast.getTextOfLatestToast());
        android.app.Dialog failure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        failure.findViewById(com.galbelia.R.id.btnClose).performClick();
        assertFalse(failure.isShowing());
        assertEquals(LocalDate.now().toString(),
                ApiServiceTest.ok(ApiServiceTest.api.getUserPackage(userId)).getData().getEndDate());
    }

    @Test
    public void aReportedSuccessRecordsThePlanByMonthsOrDays() throws Exception {
        String userId = open(null, null, null);
        plan(1);
        // No checkout reports a success, so the test calls the listener itself with plan 1 chosen;
        // the stored end date is yyyy-MM-dd, three months on.
        activity.onPaymentSuccess("pay_test");
        waitFor(() -> "2".equals(SessionManager.getInstance().getPackageDetails().get("package_id")));

        String months = LocalDate.now().plusMonths(3).toString();
        assertEquals(months, SessionManager.getInstance().getPackageDetails().get("package_end_date"));
        assertEquals(months, ApiServiceTest.ok(ApiServiceTest.api.getUserPackage(userId)).getData().getEndDate());
        assertTrue(activity.isFinishing());

        plan(0);
        // Plan 0 counts in days, so adding it ends the package seven days from today.
        fragment.doAddSubscription();
        waitFor(() -> "1".equals(SessionManager.getInstance().getPackageDetails().get("package_id")));
        assertEquals(LocalDate.now().plusDays(7).toString(), SessionManager.getInstance().getPackageDetails().get("package_end_date"));
    }
}
