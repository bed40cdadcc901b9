package unnamed;

import android.content.Context;

import java.util.Date;

/**
 * Holds when the rate dialog may show: days since install, launches, and days since "later".
 */
public class RateManager {
    public static RateManager instance;

    public final Context context;
    public final RateDialogOptions options = new RateDialogOptions();
    public int installDays = 10;
    public int launchTimes = 10;
    public int remindInterval = 1;
    public boolean debug = false;

    public RateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** True when at least the given number of days has passed since the stored time. */
    public static boolean isOverDate(long targetDate, int threshold) {
        return new Date().getTime() - targetDate >= threshold * 24L * 60 * 60 * 1000;
    }
}
