package unnamed;

import java.util.List;

/**
 * Runnable that hands the images chosen by an {@link ImageLoadTask}
 * to the task's callback.
 */
public class ImagesChosenNotifier implements Runnable {

    public final ImageLoadTask task;

    public ImagesChosenNotifier(ImageLoadTask task){
        this.task = task;
    }

    /**
     * Runs on whichever thread executes this Runnable, and hands the task's images over as a raw
     * List.
     */
    @Override
    public void run() {
        //noinspection unchecked
        task.callback
                .onImagesChosen((List) task.images);
    }
}
