/*
 * Drives the business tab of the home screen and the business form screen under Robolectric,
 * against data seeded per test through ApiService. signIn registers a user with a chosen number of
 * businesses and points the session at it. openTab selects the tab and waits out the first load.
 * row lays out the list so its view holders exist, and openForm hosts a started intent and returns
 * the form fragment. Tests act through the views and then compare the fragment's state with
 * serverList, which reads the server directly. The static api and users counter persist across all
 * tests in the class.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.ApiServiceTest.image;
import static unnamed.ApiServiceTest.ok;
import static unnamed.ApiServiceTest.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The business tab in GalbeLiaActivity and the form in BaseFragmentActivity, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTabTest extends ServerTest {

    static ApiService api;
    /**
     * Counts sign-ins in this class so each gets its own mobile number.
     */
    static int users;

    @BeforeClass
    public static void makeApi() {
        api = ApiClient.createAuthenticatedService(ApiService.class);
    }

    /** A signed-in user with the given number of businesses; returns its id. */
    static String signIn(int businesses) throws Exception {
        // The pre-increment makes the first sign-in 9100000001.
        String mobile = String.valueOf(9100000000L + ++users);
        // Registration creates Biz 1, and the loop adds Biz 2 up to Biz n. As a result, signIn(1)
        // and signIn(0) both leave exactly one business.
        String id = ok(api.registerBusiness(text("Asha"), text("a@b.in"), text("Biz 1"), text(mobile), null, null,
                text("Market Road 1"), null, text(""), null, null, null, null, null, null, image("company_logo"), null)).getData().getId();
        for (int i = 2; i <= businesses; i++) {
            ok(api.addBusiness(text(id), text("Biz " + i), null, null, text(mobile), text("Market Road " + i), null, text(""),
                    null, null, null, null, image("company_logo")));
        }
        // user_id aims the tab at this user, and the empty company_id leaves no business marked as
        // current.
        SessionManager.getInstance().editor.putString("user_id", id).putString("company_id", "").commit();
        return id;
    }

    static List<BusinessList> serverList(String userId) throws Exception {
        // A page of 50 fetches every business the tests create in one call.
        return ok(api.getBusinessList(userId, 0, 50)).getData().businessList;
    }

    static BusinessListFragment openTab() throws Exception {
        GalbeLiaActivity activity = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.nav_business);
        shadowOf(Looper.getMainLooper()).idle();
        BusinessListFragment tab = (BusinessListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BusinessListFragment.class.getName());
        // The first load shows a progress dialog, so the tab is returned only once that dialog is
        // gone.
        waitFor(() -> !tab.progressDialog.isShowing());
        return tab;
    }

    static BusinessListAdapter.BusinessViewHolder row(BusinessListFragment tab, int position) {
        RecyclerView list = tab.recyclerView;
        // Measuring and laying out into a 1080×5000 box binds the rows, so
        // findViewHolderForAdapterPosition can return holders for the positions asked here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return (BusinessListAdapter.BusinessViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    static BusinessFormFragment openForm(Intent intent) throws Exception {
        return (BusinessFormFragment) open(intent).getSupportFragmentManager().findFragmentByTag(BusinessFormFragment.class.getName());
    }

    @Test
    public void listLoadsPageAfterPageAsItScrolls() throws Exception {
        // Twelve businesses need two pages, and the second page is shorter than the first.
        signIn(12);
        BusinessListFragment tab = openTab();
        List<Integer> inserted = new ArrayList<>();
        tab.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // the first rows on screen are far from the end, so no second page is asked for yet
        tab.recyclerView.scrollBy(0, 1);
        // A one-pixel scroll leaves currentPage at 1, so no second request was made.
        assertEquals(1, (int) tab.adapter.currentPage);
        tab.recyclerView.scrollBy(0, 2000);
        // A null entry stands for the loading row, so the wait ends only when the second page has
        // replaced it.
        waitFor(() -> tab.businesses.size() == 12 && !tab.businesses.contains(null));
        // the loading row goes in after the last row, and the next page where it was
        assertEquals(List.of(10, 10), inserted);
        assertEquals("Biz 1", row(tab, 0).nameText.getText().toString());
        assertEquals("Biz 12", tab.businesses.get(11).getCompanyName());
        // page 1 came back short, which ends the paging
        assertEquals(2, (int) tab.adapter.currentPage);
        // nextPageFlag is false, so further scrolling asks for nothing more.
        assertEquals(false, tab.adapter.nextPageFlag);
        assertEquals(View.GONE, tab.emptyView.getVisibility());
    }

    @Test
    public void emptyListShowsEmptyViewAndFailedLoadTheErrorViewThatRetries() throws Exception {
        String userId = signIn(1);
        // With its only business deleted, the user's list is empty; the unknown id then makes the
        // first load fail.
        ok(api.deleteBusiness(userId, serverList(userId).get(0).getId()));
        SessionManager.getInstance().editor.putString("user_id", "unknown").commit();
        BusinessListFragment tab = openTab();
        assertEquals(View.VISIBLE, tab.errorView.getVisibility());

        SessionManager.getInstance().editor.putString("user_id", userId).commit();
        // Restoring the real id and clicking the error view retries the load, which now succeeds
        // with no rows and shows the empty view.
        tab.errorView.performClick();
        waitFor(() -> tab.errorView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
    }

    /** What the layout does when a pull is let go: its indicator spins and it calls its listener, the tab. */
    static void pullToRefresh(BusinessListFragment tab) {
        // Stands in for the gesture: the indicator is set spinning and the tab's onRefresh runs.
        tab.swipeRefresh.setRefreshing(true);
        tab.onRefresh();
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageAndStopsOnTheAnswerOrTheFailure() throws Exception {
        String userId = signIn(1);
        BusinessListFragment tab = openTab();
        // Biz 2 is added after the tab has loaded, so only a refresh can show it.
        ok(api.addBusiness(text(userId), text("Biz 2"), null, null, text("9100000999"), text("Market Road 2"), null, text(""),
                null, null, null, null, image("company_logo")));
        pullToRefresh(tab);
        waitFor(() -> !tab.swipeRefresh.isRefreshing());
        // Two rows, not three, show the refresh replaces the list instead of appending to it.
        assertEquals(2, tab.businesses.size());
        assertEquals("Biz 2", tab.businesses.get(1).getCompanyName());

        // An unknown id makes the refresh fail; the indicator still stops, and the error view
        // appears.
        SessionManager.getInstance().editor.putString("user_id", "unknown").commit();
        pullToRefresh(tab);
        waitFor(() -> !tab.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, tab.errorView.getVisibility());
    }

    @Test
    public void aRecycledRowShowsOnlyItsNewBusiness() throws Exception {
        String userId = signIn(1);
        ok(api.addBusiness(text(userId), text("Biz 2"), null, null, text("9100000999"), null, null, text(""),
                null, null, null, null, image("company_logo")));
        BusinessListFragment tab = openTab();
        // Biz 2 was added without an address, so its row shows an empty address text.
        assertEquals("", row(tab, 1).addressText.getText().toString());

        // the first row's view is bound again to the second business, which has no logo
        BusinessListAdapter.BusinessViewHolder first = row(tab, 0);
        assertEquals(View.GONE, first.deleteButton.getVisibility());
        // Blanking the second business's logo checks that rebinding clears the image left from the
        // first row.
        tab.businesses.get(1).companyLogo = "";
        // Rebinding the first row's holder to position 1 imitates recycling. The name, the delete
        // button's visibility and the logo must all follow the new business.
        tab.adapter.onBindViewHolder(first, 1);
        assertEquals("Biz 2", first.nameText.getText().toString());
        assertEquals(View.VISIBLE, first.deleteButton.getVisibility());
        assertNull(first.logoImage.getDrawable());
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndTheServerRecord() throws Exception {
        String userId = signIn(2);
        BusinessListFragment tab = openTab();
        // The first row has no delete button.
        assertEquals(View.GONE, row(tab, 0).deleteButton.getVisibility());

        row(tab, 1).deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's title is the business's name.
        assertEquals("Biz 2", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling leaves both records on the server.
        assertEquals(2, serverList(userId).size());

        row(tab, 1).deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the row from the tab and the record from the server, leaving only Biz
        // 1.
        waitFor(() -> tab.businesses.size() == 1);
        assertEquals("Biz 1", serverList(userId).get(0).getCompanyName());
        assertEquals(1, serverList(userId).size());
    }

    @Test
    public void addOpensTheFormWhichCreatesABusinessWithItsLogo() throws Exception {
        // Four existing businesses mean this add reaches five, the count the end of the test
        // relies on.
        String userId = signIn(4);
        BusinessListFragment tab = openTab();
        tab.addButton.performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        BusinessFormFragment form = openForm(intent);

        form.editCompanyName.setText("Asha Sweets");
        form.editMobile.setText("9876543210");
        form.editCompanyEmail.setText("shop@asha.in");
        form.editCompanyAddress.setText("12 Long Market Road, Pune");
        form.checkYouTube.performClick();
        form.checkFacebook.performClick();
        // without a logo nothing is sent
        form.btnSubmit.performClick();
        // The server still lists four.
        assertEquals(4, serverList(userId).size());

        // the cropped logo comes back to the activity, which keeps its path for the upload
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        // Calling onActivityResult directly with uCrop's output-URI key imitates a finished crop
        // that returns the temporary file.
        form.baseActivity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(logo)));
        form.btnSubmit.performClick();
        waitFor(() -> form.baseActivity.isFinishing());
        // The new business comes back after the four existing ones, at index 4.
        BusinessList added = serverList(userId).get(4);
        assertEquals("Asha Sweets", added.getCompanyName());
        // The social checkboxes are joined in the order they were clicked, with a comma and a
        // space.
        assertEquals("YouTube, Facebook", added.getCompanySocial());
        assertTrue(added.getCompanyLogo().startsWith(server.url + "uploads/"));

        // a fifth business is the limit: the add button shows its message instead
        tab.loadBusinesses(0, true);
        waitFor(() -> tab.businesses.size() == 5);
        tab.addButton.performClick();
        // No activity is started once five exist.
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    @Test
    public void editOpensTheFilledFormAndSavesTheChanges() throws Exception {
        String userId = signIn(2);
        BusinessListFragment tab = openTab();
        BusinessList second = tab.businesses.get(1);
        // Marking the second business as the current company makes saving it update the session
        // keys too.
        SessionManager.getInstance().editor.putString("company_id", second.getId()).commit();
        row(tab, 1).editButton.performClick();
        BusinessFormFragment form = openForm(shadowOf(tab.getActivity()).getNextStartedActivity());
        assertEquals("Biz 2", form.editCompanyName.getText().toString());
        assertEquals("Market Road 2", form.editCompanyAddress.getText().toString());

        form.editCompanyName.setText("Biz Two");
        form.editCompanyEmail.setText("two@biz.in");
        form.editCompanyAddress.setText("22 Market Road, Pune, India");
        form.btnSubmit.performClick();
        waitFor(() -> form.baseActivity.isFinishing());
        assertEquals("Biz Two", serverList(userId).get(1).getCompanyName());
        // With no new logo picked, the server keeps the old one.
        assertEquals(second.getCompanyLogo(), serverList(userId).get(1).getCompanyLogo());
        // the current company is refreshed in the session under its own keys
        assertEquals("Biz Two", SessionManager.getInstance().preferences.getString("company_name", ""));
        // mobile_no in the session takes the edited business's number.
        assertEquals(second.getMobileNumber(), SessionManager.getInstance().preferences.getString("mobile_no", ""));
    }

    @Test
    public void formChecksStopABadSubmitWithTheirMessages() throws Exception {
        signIn(1);
        BusinessFormFragment form = openForm(new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", new BusinessFormFragment()));
        // Each row holds name, mobile, email and address, then the name of the string resource
        // expected for that bad input.
        String[][] cases = {
                {"", "9876543210", "a@b.in", "12 Long Market Road, Pune", "err_companyname"},
                {"Ab", "9876543210", "a@b.in", "12 Long Market Road, Pune", "err_company_name"},
                {"Asha", "98765 43210", "a@b.in", "12 Long Market Road, Pune", "err_not_valid_phone"},
                {"Asha", "9876543210", "a@b", "12 Long Market Road, Pune", "err_not_valid_email"},
                {"Asha", "9876543210", "a@b.in", "Short road", "err_company_address"},
        };
        EditText[] fields = {form.editCompanyName, form.editMobile, form.editCompanyEmail, form.editCompanyAddress};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(c[i]);
                // Errors are cleared along with each new value, so only the error from this submit
                // is read.
                fields[i].setError(null);
            }
            form.btnSubmit.performClick();
            // getIdentifier turns the expected resource name from the table into its id within the
            // app package.
            int message = form.getResources().getIdentifier(c[4], "string", "com.galbelia");
            String shown = null;
            for (EditText field : fields) {
                // When several fields have errors, the last field with one wins, so each case
                // makes a single field invalid.
                if (field.getError() != null) shown = field.getError().toString();
            }
            assertEquals(form.getString(message), shown);
        }
    }
}
