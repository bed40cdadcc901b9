// Stand-in for Razorpay's PaymentResultListener (billing library, not served by Maven Central):
// the activity that opens a Checkout gets the payment's outcome through it.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String paymentId);

    void onPaymentError(int code, String description);
}
