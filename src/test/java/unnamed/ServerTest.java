package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galbelia.ui.activity.BaseFragmentActivity;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.ApiServer;

/** For test classes that run against the REST stand-in: ApiClient and the expiry check's date URL point at it. */
public abstract class ServerTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(0, Path.of("stubs/server/seed.txt"));
        ApiClient.retrofitBuilder.baseUrl(server.url);
        System.setProperty("galbelia.date.url", server.url);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("galbelia.date.url");
    }

    /** Idles the main looper until the condition holds, for at most 10 s; the condition is asked once a round. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 400 && !met; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static BaseFragmentActivity open(Intent intent) {
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static BaseFragmentActivity open(BaseFragment fragment, Bundle args) {
        return open(new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT_SIGNUP", fragment).putExtra("bundle", args));
    }
}
