/*
 * Calls each ApiService family end to end under Robolectric, the way the screens do, wrapping
 * every call in ApiCallback. A latch-backed Result records what ApiCallback reports. run enqueues
 * a call and keeps idling the main looper until that listener fires. ok also requires success and
 * returns the body. register makes a user with one business for tests that need an id. The api
 * field is built once per class and shared by every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Call;

/** Each call family through ApiClient and ApiCallback, as the screens make them, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest extends ServerTest {

    /**
     * Shared by all tests and by BusinessTabTest, which imports this class's helpers.
     */
    static ApiService api;

    @BeforeClass
    public static void makeApi() {
        api = ApiClient.createAuthenticatedService(ApiService.class);
        // the Basic credentials interceptor is added once however many services are made
        ApiClient.createAuthenticatedService(ApiService.class);
        // The interceptor count must stay at 1 after a second createAuthenticatedService call.
        assertEquals(1, ApiClient.httpBuilder.interceptors().size());
    }

    /**
     * Records whichever callback arrives. status stays -1 unless onFailure runs, which is how ok
     * tells success from failure, and the latch opens once either way.
     */
    static class Result<T> implements ApiCallback.ResponseListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T body;
        int status = -1;
        String message;

        @Override
        public void onSuccess(T response) {
            body = response;
            done.countDown();
        }

        @Override
        public void onFailure(int status, String message, Object error) {
            this.status = status;
            this.message = message;
            done.countDown();
        }
    }

    /**
     * Waits up to 400 × 50 ms, about 20 seconds, idling the main looper between waits so the
     * posted callback can run.
     */
    static <T> Result<T> run(Call<T> call) throws InterruptedException {
        Result<T> result = new Result<>();
        call.enqueue(new ApiCallback<>(result));
        // the answer is posted to the main looper, as on a device
        for (int i = 0; i < 400 && !result.done.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A zero count is required, so a call that never answered fails here instead of returning
        // an empty Result.
        assertEquals(0, result.done.getCount());
        return result;
    }

    static <T> T ok(Call<T> call) throws InterruptedException {
        Result<T> result = run(call);
        // The server's failure message is passed as the assertion text, so a failed call reports
        // its reason.
        assertEquals(result.message, -1, result.status);
        return result.body;
    }

    static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Builds a three-byte PNG part whose file name comes from the field name; for example,
     * "company_logo" gives company_logo.png.
     */
    static MultipartBody.Part image(String part) {
        return MultipartBody.Part.createFormData(part, part + ".png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
    }

    /**
     * Sends every field the sign-up form can fill, including both images, and returns the created
     * user.
     */
    static UserDetail register(String mobile, String companyName) throws InterruptedException {
        return ok(api.registerBusiness(text("Asha"), text("asha@example.com"), text(companyName), text(mobile),
                text("info@acme.example"), null, text("12 Long Street, Pune, India"), null, text("Facebook, Instagram"), text(""),
                text("Owner"), null, null, null, null, image("company_logo"), image("profile_image"))).getData();
    }

    @Test
    public void accountRegistersUpdatesAndLogsOut() throws Exception {
        UserDetail user = register("9000000001", "Acme");
        assertEquals("Acme", user.getBusinessLists().get(0).getCompanyName());
        // the uploaded logo is served back by its URL
        byte[] logo = new OkHttpClient().newCall(new Request.Builder().url(user.getCompanyLogo()).build()).execute().body().bytes();
        // Three bytes come back, the same size as the part that image sent.
        assertEquals(3, logo.length);

        UserDetail updated = ok(api.updateProfile(text(user.getId()), text("Asha K"), image("profile_image"))).getData();
        assertEquals("Asha K", updated.getName());
        assertTrue(updated.getProfileImage().startsWith(server.url + "uploads/"));
        // The new name also shows through getUserPackage, not only in the update response.
        assertEquals("Asha K", ok(api.getUserPackage(user.getId())).getData().getName());
        assertEquals("Logged out", ok(api.logout(user.getId())).getMessage());
    }

    @Test
    public void businessesAreAddedPagedUpdatedAndDeleted() throws Exception {
        // Registration already creates First, and the two addBusiness calls make Second and Third.
        String userId = register("9000000002", "First").getId();
        BusinessList second = ok(api.addBusiness(text(userId), text("Second"), null, null, text("9000000002"), null, null,
                text(""), null, null, null, null, image("company_logo"))).getData();
        ok(api.addBusiness(text(userId), text("Third"), null, null, null, null, null, null, null, null, null, null, image("company_logo")));

        // With pages of 2, page 0 holds First and Second, and page 1 starts with Third, so page
        // numbers start at 0.
        assertEquals(2, ok(api.getBusinessList(userId, 0, 2)).getData().businessList.size());
        assertEquals("Third", ok(api.getBusinessList(userId, 1, 2)).getData().businessList.get(0).getCompanyName());

        // Only the new name is sent, so the logo from the add call must survive the update.
        BusinessList edited = ok(api.updateBusiness(text(userId), text(second.getId()), text("Second Ltd"), null, null, null,
                null, null, null, null, null, null, null, null)).getData();
        assertEquals("Second Ltd", edited.getCompanyName());
        assertEquals(second.getCompanyLogo(), edited.getCompanyLogo());

        ok(api.deleteBusiness(userId, second.getId()));
        // Deleting Second leaves First and Third.
        assertEquals(2, ok(api.getBusinessList(userId, 0, 10)).getData().businessList.size());
    }

    @Test
    public void categoriesCarryFestivalsAndAFestivalItsProducts() throws Exception {
        Category slider = ok(api.getCategories()).getData().categoryList.get(0);
        assertEquals("Slider", slider.getCategoryName());
        // Each sub-category points back to its parent through getCategoryId.
        assertEquals(slider.getId(), slider.getSubCategory().get(0).getCategoryId());
        Festival diwali = ok(api.getCategories()).getData().categoryList.get(1).getSubCategory().get(0);
        // The first festival of the second category has two products, each with an image URL on
        // the server.
        ProductListResponse products = ok(api.getProducts(diwali.getId()));
        assertEquals(2, products.getData().productList.size());
        assertTrue(products.getData().productList.get(0).getImage().startsWith(server.url + "images/"));
        assertNotNull(ok(api.getSections("device-token")).getMessage());
    }

    @Test
    public void subscriptionRecordsThePlanAndItsDates() throws Exception {
        String userId = register("9000000003", "Acme").getId();
        SubscriptionItem plan = ok(api.getPlans()).getData().planList.get(1);
        // Dates go out as day-month-year but come back as year-month-day; for example, 16-03-2026
        // returns as 2026-03-16.
        UserDetail user = ok(api.addSubscription(userId, plan.getId(), "16-12-2025", "16-03-2026")).getData();
        assertEquals(plan.getId(), user.getPackageId());
        assertEquals("2026-03-16", ok(api.getUserPackage(userId)).getData().getEndDate());
    }

    @Test
    public void serverErrorsReachOnFailureWithTheirMessage() throws Exception {
        // Leaving out company_name makes the server answer 400. ApiCallback passes the status and
        // message to onFailure, and the body stays null.
        Result<ProfileResponse> missing = run(api.registerBusiness(text("Asha"), null, null, text("9000000004"), null, null, null,
                null, null, null, null, null, null, null, null, image("company_logo"), null));
        assertEquals(400, missing.status);
        assertEquals("company_name is required", missing.message);
        assertNull(missing.body);
        // An unknown user id reaches onFailure with the server's message.
        assertEquals("Unknown user", run(api.getBusinessList("nobody", 0, 10)).message);
    }
}
