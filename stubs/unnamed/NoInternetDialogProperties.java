/*
 * Stand-in for the settings of the no-internet dialog library (not served by Maven Central):
 * the texts and buttons that NoInternetDialogSignal shows.
 */
package unnamed;

/**
 * Holds the dialog's settings as public fields, each written by a matching setter that stores its
 * argument unchecked; the connection callback is kept as a plain Object.
 */
public class NoInternetDialogProperties {
    public Object connectionCallback;
    public boolean cancelable;
    public String noInternetConnectionTitle;
    public String noInternetConnectionMessage;
    public boolean showInternetOnButtons;
    public String pleaseTurnOnText;
    public String wifiOnButtonText;
    public String mobileDataOnButtonText;
    public String onAirplaneModeTitle;
    public String onAirplaneModeMessage;
    public String pleaseTurnOffText;
    public String airplaneModeOffButtonText;
    public boolean showAirplaneModeOffButtons;

    public void setConnectionCallback(Object connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setNoInternetConnectionTitle(String title) {
        this.noInternetConnectionTitle = title;
    }

    public void setNoInternetConnectionMessage(String message) {
        this.noInternetConnectionMessage = message;
    }

    public void setShowInternetOnButtons(boolean show) {
        this.showInternetOnButtons = show;
    }

    public void setPleaseTurnOnText(String text) {
        this.pleaseTurnOnText = text;
    }

    public void setWifiOnButtonText(String text) {
        this.wifiOnButtonText = text;
    }

    public void setMobileDataOnButtonText(String text) {
        this.mobileDataOnButtonText = text;
    }

    public void setOnAirplaneModeTitle(String title) {
        this.onAirplaneModeTitle = title;
    }

    public void setOnAirplaneModeMessage(String message) {
        this.onAirplaneModeMessage = message;
    }

    public void setPleaseTurnOffText(String text) {
        this.pleaseTurnOffText = text;
    }

    public void setAirplaneModeOffButtonText(String text) {
        this.airplaneModeOffButtonText = text;
    }

    public void setShowAirplaneModeOffButtons(boolean show) {
        this.showAirplaneModeOffButtons = show;
    }
}
