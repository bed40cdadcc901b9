/*
 * Reacts to edits of an ImageStickerView by updating whichever of EditPhotoFragment's four logo
 * slots matches the static selectedFrame value. Removing a sticker detaches that slot's view from
 * the layout, and replacing one moves edit mode to the new sticker.
 */
package unnamed;

import android.widget.RelativeLayout;

public class StickerListener implements ImageStickerView.StickerEditListener {

    public final EditPhotoFragment owner;
    public final RelativeLayout layout;

    public StickerListener(EditPhotoFragment owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onRemoved() {
        // selectedFrame must be one of "1" to "4"; any other value does nothing, and a null value
        // throws.
        if (EditPhotoFragment.selectedFrame.equals("1")) {
            layout.removeView(owner.mCurrentViewLogoFirst);
        } else if (EditPhotoFragment.selectedFrame.equals("2")) {
            layout.removeView(owner.mCurrentViewLogoSecond);
        } else if (EditPhotoFragment.selectedFrame.equals("3")) {
            layout.removeView(owner.mCurrentViewLogoThird);
        } else if (EditPhotoFragment.selectedFrame.equals("4")) {
            layout.removeView(owner.mCurrentViewLogoFourth);
        }
    }

    @Override
    public void onReplaced(ImageStickerView sticker) {
        if (EditPhotoFragment.selectedFrame.equals("1")) {
            // The old sticker leaves edit mode before the slot is reassigned, so the new sticker
            // ends as the one in edit mode for that slot.
            owner.mCurrentViewLogoFirst.setInEdit(false);
            owner.mCurrentViewLogoFirst = sticker;
            owner.mCurrentViewLogoFirst.setInEdit(true);
        } else if (EditPhotoFragment.selectedFrame.equals("2")) {
            owner.mCurrentViewLogoSecond.setInEdit(false);
            owner.mCurrentViewLogoSecond = sticker;
            owner.mCurrentViewLogoSecond.setInEdit(true);
        } else if (EditPhotoFragment.selectedFrame.equals("3")) {
            owner.mCurrentViewLogoThird.setInEdit(false);
            owner.mCurrentViewLogoThird = sticker;
            owner.mCurrentViewLogoThird.setInEdit(true);
        } else if (EditPhotoFragment.selectedFrame.equals("4")) {
            owner.mCurrentViewLogoFourth.setInEdit(false);
            owner.mCurrentViewLogoFourth = sticker;
            owner.mCurrentViewLogoFourth.setInEdit(true);
        }
    }

    /**
     * Changes to a sticker need no update here.
     */
    @Override
    public void onChanged(ImageStickerView sticker) {
    }
}
