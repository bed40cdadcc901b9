package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Holds the controller and two views and passes them to AlertController.c when run.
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
        AlertController.c(alertController.A,view,secondaryView);
    }
}
