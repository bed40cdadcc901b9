/*
 * Implements the card behaviour by keeping a RoundRectDrawable as the card's background and using
 * the view's own elevation for the shadow. The drawable holds the radius, the colour and a padding
 * value that is reported as the maximum elevation, so those getters all read it back through
 * getCardBackground. Whenever that padding or the compat-padding and corner-overlap flags change,
 * setMaxElevation pushes them into the drawable and then updatePadding recomputes the delegate's
 * shadow padding. initialize must run first, because every other method casts the delegate's
 * background to RoundRectDrawable.
 */
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;


public class ElevationCardViewImpl implements CardViewImpl {

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getCardBackground(cardView).getPadding();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getCardBackground(cardView).getColor();
    }

    @Override
    public void initialize(
            CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation) {
        final RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        // The background must be installed before setMaxElevation on the last line, because that
        // call reads it back through getCardBackground.
        cardView.setCardBackground(background);
        // Clipping to the outline keeps child content inside the rounded corners.
        cardView.getCardView().setClipToOutline(true);
        cardView.getCardView().setElevation(elevation);
        setMaxElevation(cardView, maxElevation);
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        RoundRectDrawable drawable = getCardBackground(cardView);
        // An equal radius is skipped so the drawable is not reset when nothing changed.
        if (radius != drawable.getRadius()) {
            drawable.setRadius(radius);
        }
    }

    @Override
    public float getElevation(CardViewDelegate cardView) {
        return cardView.getCardView().getElevation();
    }

    @Override
    public void updatePadding(CardViewDelegate cardView) {
        // Without compat padding the card reserves no room for the shadow.
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float elevation = getCardBackground(cardView).getPadding();
        final float radius = getCardBackground(cardView).getRadius();
        // Math.ceil rounds up, so a computed 4.2 becomes 5 and the padding never falls short of
        // the shadow.
        final int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateHorizontalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        final int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getCardBackground(cardView).getRadius();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        // A radius of 8 gives a minimum of 16, so both rounded corners fit.
        return getCardBackground(cardView).getRadius() * 2;
    }

    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        return getCardBackground(cardView).getRadius() * 2;
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewDelegate cardView) {
        // Passing the current padding back in makes setMaxElevation pick up the changed flag and
        // recompute the padding.
        setMaxElevation(cardView, getCardBackground(cardView).getPadding());
    }

    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }

    @Override
    public void onCompatPaddingChanged(CardViewDelegate cardView) {
        setMaxElevation(cardView, getCardBackground(cardView).getPadding());
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        RoundRectDrawable drawable = getCardBackground(cardView);
        drawable.setColor(color);
        // invalidateSelf makes the drawable redraw with the new colour.
        drawable.invalidateSelf();
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        RoundRectDrawable drawable = getCardBackground(cardView);
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Only rebuilds the bounds when one of the shadow inputs changed
        drawable.setPadding(maxElevation, useCompatPadding, preventCornerOverlap);
        // This runs after setPadding so the shadow padding reflects the new elevation.
        updatePadding(cardView);
    }

    @Override
    public void initStatic() {
    }

    public final RoundRectDrawable getCardBackground(CardViewDelegate cardView) {
        // Throws ClassCastException if the background was replaced by another drawable type.
        return (RoundRectDrawable) cardView.getCardBackground();
    }
}
