/*
 * Wraps a scroll-indicator update for an alert's list as a Runnable, so it can be executed later
 * rather than immediately.
 */
package androidx.appcompat.app;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Holds the controller and two views and passes them to AlertController.manageScrollIndicators when run.
 */
public class AlertSetupRunnable implements Runnable{
    public final AlertController alertController;
    public final View secondaryView;
    public final View view;

    public AlertSetupRunnable(AlertController controller, View firstView, View otherView) {
        alertController = controller;
        view = firstView;
        secondaryView = otherView;
    }

    @Override
    public void run() {
        // The list view is read from the controller at run time, not at construction, so whatever
        // list it holds then is used; view is passed before secondaryView.
        AlertController.manageScrollIndicators(alertController.mListView,view,secondaryView);
    }
}
