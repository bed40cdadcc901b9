/*
 * Wraps a call to AlertController.manageScrollIndicators with the controller's scroll view and two
 * given views, so that the call can be posted and run later.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertButtonRunnable implements Runnable {

    public final AlertController controller;
    public final View firstView;
    public final View secondView;

    public AlertButtonRunnable(AlertController controller, View firstView, View secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        AlertController.manageScrollIndicators(controller.mScrollView, firstView, secondView);
    }
}
