/*
 * Tests the home tab in GalbeLiaActivity against the data the ApiServer serves from the seed file:
 * the category rows, their festivals, the slider, and the path from a festival to its products and
 * on to an editor. home() builds the activity and waits for the category adapter to fill. row,
 * clickFestival and attachment reach into the nested lists and the started intents. festivalIntent
 * builds the same kind of intent a festival click starts, so ProductFragment can be opened on its
 * own. Tests that point ApiClient at another URL restore server.url in finally. The static
 * AppConstants.isGreetings carries state between the festival clicks and the product clicks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbelia.R;
import com.galbelia.ui.activity.BaseFragmentActivity;
import com.galbelia.ui.activity.GalbeLiaActivity;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import server.ApiServer;

/** The home tab in GalbeLiaActivity, a festival's products and the editor, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends ServerTest {

    /**
     * The categories arrive over the network, so waitFor drains the looper until the adapter has
     * items or fails after 10 s. The final idle lets the rows bind.
     */
    static CategoryFragment home() throws InterruptedException {
        GalbeLiaActivity activity = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
        CategoryFragment home = (CategoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CategoryFragment.class.getName());
        waitFor(() -> home.adapter.getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Only holders that have been laid out are found; for any other position the result is null
     * and .itemView throws.
     */
    static View row(CategoryFragment home, int position) {
        RecyclerView rows = home.rootView.findViewById(R.id.rvCategory);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A MeasureSpec of 0 is UNSPECIFIED, so the horizontal list measures freely. The 2000x400
     * layout makes it bind holders far enough along for the given position.
     */
    static void clickFestival(View row, int position) {
        RecyclerView festivals = row.findViewById(R.id.rvData);
        festivals.measure(0, 0);
        festivals.layout(0, 0, 2000, 400);
        festivals.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Throws ClassCastException if the "attachment" in the "bundle" extra is not of the given
     * type.
     */
    static <T> T attachment(Intent intent, Class<T> type) {
        return type.cast(intent.getBundleExtra("bundle").getSerializable("attachment"));
    }

    static ProductFragment products(Intent intent) throws InterruptedException {
        BaseFragmentActivity activity = open(intent);
        return (ProductFragment) activity.getSupportFragmentManager().findFragmentByTag(ProductFragment.class.getName());
    }

    /**
     * The subCategoryName is "Festival " plus the id, for example "Festival 3".
     */
    static Intent festivalIntent(String id) {
        Festival festival = new Festival();
        festival.id = id;
        festival.subCategoryName = "Festival " + id;
        Bundle args = new Bundle();
        args.putSerializable("attachment", festival);
        return new Intent().putExtra("EXTRA_FRAGMENT_SIGNUP", new ProductFragment()).putExtra("bundle", args);
    }

    /**
     * Searches the whole window from the root view, because a snackbar may attach outside the
     * given view. Returns null while no snackbar is shown.
     */
    static String snackbar(View root) {
        TextView text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The seed gives two category rows. The first row's second festival is Holi, and the slider
     * holds two images.
     */
    @Test
    public void homeListsCategoriesWithFestivalsAndSlider() throws Exception {
        CategoryFragment home = home();
        assertEquals(2, home.adapter.getItemCount());
        assertEquals("Festivals", ((TextView) row(home, 0).findViewById(R.id.txtArea)).getText().toString());
        assertEquals("Greetings", ((TextView) row(home, 1).findViewById(R.id.txtArea)).getText().toString());
        RecyclerView festivals = row(home, 0).findViewById(R.id.rvData);
        assertEquals("Holi", ((ItemAdapter) festivals.getAdapter()).festivals.get(1).getSubCategoryName());
        assertEquals(2, home.imageSlider.images.size());
        assertTrue(home.imageSlider.images.get(0).imageUrl.endsWith("images/slider1.png"));
        // "More" turns the row into a grid of all its festivals
        row(home, 0).findViewById(R.id.txtMore).performClick();
        // After More, the row's list switches to a grid layout and the adapter shows every
        // festival.
        assertTrue(festivals.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(((ItemAdapter) festivals.getAdapter()).showAll);
    }

    /**
     * Seed lines read kind|id|name for categories and festival|id|category id|name|image|status.
     * News has no festival, so only the Festivals row appears.
     */
    @Test
    public void eachRowShowsItsOwnCategorysFestivalsAndAnswersWithoutCategoriesChangeNothing() throws Exception {
        Path seed = Files.createTempFile("seed", ".txt");
        Files.write(seed, List.of("category|1|News", "category|2|Festivals", "festival|3|2|Diwali|diwali.png|Active"));
        // A second server is started on this test's own seed file.
        ApiServer other = new ApiServer(0, seed);
        // ApiClient is pointed at the second server; the finally block points it back so later
        // tests in the class see the shared server.
        ApiClient.retrofitBuilder.baseUrl(other.url);
        try {
            CategoryFragment home = home();
            assertEquals(1, home.adapter.getItemCount());
            View row = row(home, 0);
            assertEquals("Festivals", ((TextView) row.findViewById(R.id.txtArea)).getText().toString());
            RecyclerView festivals = row.findViewById(R.id.rvData);
            assertEquals("Diwali", ((ItemAdapter) festivals.getAdapter()).festivals.get(0).getSubCategoryName());
            // After More, the row still holds Festivals' own festival.
            row.findViewById(R.id.txtMore).performClick();
            assertEquals("Diwali", ((ItemAdapter) festivals.getAdapter()).festivals.get(0).getSubCategoryName());

            // The callback is driven directly with a response that has no data and one with an
            // empty category list. Neither changes the single row.
            CategoryLoadCallback callback = new CategoryLoadCallback(home);
            callback.onSuccess(new Gson().fromJson("{\"status\":1}", CategoryListResponse.class));
            callback.onSuccess(new Gson().fromJson("{\"status\":1,\"data\":{\"category_list\":[]}}", CategoryListResponse.class));
            assertEquals(1, home.adapter.getItemCount());
        } finally {
            ApiClient.retrofitBuilder.baseUrl(server.url);
            other.stop();
        }
    }

    @Test
    public void activeFestivalOpensItsProductsInactiveShowsMessage() throws Exception {
        CategoryFragment home = home();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Holi, the second festival, is inactive: no activity starts and a toast shows
        // err_no_festival.
        clickFestival(row(home, 0), 1); // Holi is inactive
        assertNull(app.getNextStartedActivity());
        assertEquals(home.getString(R.string.err_no_festival), ShadowToast.getTextOfLatestToast());

        // Diwali, id 3 in the Festivals row, opens ProductFragment and sets isGreetings to false.
        clickFestival(row(home, 0), 0);
        Intent diwali = app.getNextStartedActivity();
        assertTrue(diwali.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof ProductFragment);
        assertEquals("3", attachment(diwali, Festival.class).getId());
        assertEquals(Boolean.FALSE, AppConstants.isGreetings);

        // The Greetings row's first festival has id 5 and sets isGreetings to true.
        clickFestival(row(home, 1), 0);
        assertEquals("5", attachment(app.getNextStartedActivity(), Festival.class).getId());
        assertEquals(Boolean.TRUE, AppConstants.isGreetings);

        // a slider image opens its festival too
        RecyclerView pages = (RecyclerView) home.imageSlider.pager.getChildAt(0);
        // The pager's first child is used as a RecyclerView; clicking its first page opens
        // festival id 1.
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1", attachment(app.getNextStartedActivity(), Festival.class).getId());
    }

    @Test
    public void productOpensTheEditorWithIt() throws Exception {
        // isGreetings is static and earlier tests may leave it true, so it is set here because it
        // decides which editor a product opens.
        AppConstants.isGreetings = Boolean.FALSE;
        ProductFragment diwali = products(festivalIntent("3"));
        // Festival 3 has two products; the one at position 1 has id 2 and opens EditPhotoFragment
        // with it.
        waitFor(() -> diwali.products.size() == 2);
        RecyclerView list = diwali.rootView.findViewById(R.id.rvProduct);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(diwali.getActivity()).getNextStartedActivity();
        assertTrue(editor.getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof EditPhotoFragment);
        EditPhotoFragment edit = (EditPhotoFragment) open(editor).getSupportFragmentManager()
                .findFragmentByTag(EditPhotoFragment.class.getName());
        assertEquals("2", edit.product.getId());

        // a greetings festival's product opens the text editor
        AppConstants.isGreetings = Boolean.TRUE;
        // Festival 5 has one product, and with isGreetings true it opens AddTextFragment.
        ProductFragment greetings = products(festivalIntent("5"));
        waitFor(() -> greetings.products.size() == 1);
        ((RecyclerView) greetings.rootView.findViewById(R.id.rvProduct))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(greetings.getActivity()).getNextStartedActivity()
                .getSerializableExtra("EXTRA_FRAGMENT_SIGNUP") instanceof AddTextFragment);
    }

    @Test
    public void serverErrorsShowTheirMessage() throws Exception {
        // Id 99 is not in the seed, so the server answers with an error whose message is shown in
        // a snackbar.
        ProductFragment unknown = products(festivalIntent("99"));
        waitFor(() -> snackbar(unknown.rootView) != null);
        assertEquals("Festival not found", snackbar(unknown.rootView));

        // Nothing listens on port 1, so the request fails; the snackbar must show a failure
        // message that names the host.
        ApiClient.retrofitBuilder.baseUrl("http://127.0.0.1:1/");
        try {
            GalbeLiaActivity activity = Robolectric.buildActivity(GalbeLiaActivity.class).setup().get();
            waitFor(() -> snackbar(activity.findViewById(R.id.fragment_container)) != null);
            assertTrue(snackbar(activity.findViewById(R.id.fragment_container)).contains("127.0.0.1"));
        } finally {
            ApiClient.retrofitBuilder.baseUrl(server.url);
        }
    }
}
