// Stand-in for Razorpay's Checkout (billing, not served by Maven Central). It takes no payment:
// every open() answers unpaid by reporting onPaymentError to the activity, which must be the
// PaymentResultListener. Only a test's own call of onPaymentSuccess reports a success.
package com.razorpay;

import android.app.Activity;

import org.json.JSONObject;

public class Checkout {

    public void open(Activity activity, JSONObject options) {
        ((PaymentResultListener) activity).onPaymentError(0,
                "Payment not taken: " + options.optString("description") + " (" + options.optString("amount") + " "
                        + options.optString("currency") + ")");
    }
}
