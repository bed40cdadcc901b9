/*
 * Stand-in for the string resources of the no-internet dialog library (not served by Maven
 * Central); the texts themselves are in res/values/strings_start.xml.
 */
package unnamed;

import com.galbelia.R;

public class NoInternetStrings {
    public static final int default_title = R.string.no_internet_title;
    public static final int default_message = R.string.no_internet_message;
    public static final int please_turn_on = R.string.no_internet_please_turn_on;
    public static final int wifi = R.string.no_internet_wifi;
    public static final int mobile_data = R.string.no_internet_mobile_data;
    public static final int default_airplane_mode_message = R.string.no_internet_airplane_mode_message;
    public static final int please_turn_off = R.string.no_internet_please_turn_off;
    public static final int airplane_mode = R.string.no_internet_airplane_mode;
}
