package unnamed;

import android.content.Context;

/**
 * A logo sticker: a StickerView that starts near the top and reports to a StickerEditListener.
 */
public class ImageStickerView extends StickerView {

    public interface StickerEditListener {
        /** The delete handle was tapped. */
        void onRemoved();

        /** The sticker was touched and becomes the selected one. */
        void onReplaced(ImageStickerView sticker);

        /** The sticker was touched and comes to the top. */
        void onChanged(ImageStickerView sticker);
    }

    private StickerEditListener editListener;

    public ImageStickerView(Context context) {
        super(context);
        // Logos start near the top, clear of the centred company name.
        verticalPosition = 0.15f;
    }

    public void setOperationListener(StickerEditListener listener) {
        this.editListener = listener;
    }

    @Override
    protected void notifyDelete() {
        if (editListener != null) {
            editListener.onRemoved();
        }
    }

    @Override
    protected void notifySelected() {
        if (editListener != null) {
            editListener.onReplaced(this);
        }
    }

    @Override
    protected void notifyTop() {
        if (editListener != null) {
            editListener.onChanged(this);
        }
    }
}
