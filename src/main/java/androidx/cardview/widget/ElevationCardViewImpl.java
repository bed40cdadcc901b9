package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;


public class ElevationCardViewImpl implements CardViewImpl {

    @Override
    public float getMaxElevation(CardViewDelegate cardViewRef) {
        // The shadow size is kept in the drawable's mPadding.
        return getCardBackground(cardViewRef).getPadding();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardViewRef) {
        return getCardBackground(cardViewRef).getColor();
    }

    @Override
    public void initialize(
            CardViewDelegate cardViewRef, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation) {
        final RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        final CardViewDelegate cardView = cardViewRef;
        // The background is stored before updateShadow, because getCardBackground reads it from
        // this field.
        cardView.setCardBackground(background);
        // Clips the card's children to the rounded outline of the background.
        cardView.getCardView().setClipToOutline(true);
        cardView.getCardView().setElevation(elevation);
        setMaxElevation(cardViewRef, maxElevation);
    }

    @Override
    public void setRadius(CardViewDelegate cardViewRef, float radius) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        // Bounds are rebuilt only when the radius really changed.
        if (radius != drawable.getRadius()) {
            drawable.setRadius(radius);
        }
    }

    @Override
    public float getElevation(CardViewDelegate cardViewRef) {
        return cardViewRef.getCardView().getElevation();
    }

    @Override
    public void updatePadding(CardViewDelegate cardViewRef) {
        final CardViewDelegate cardView = cardViewRef;
        if (!cardView.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float elevation = getCardBackground(cardViewRef).getPadding();
        final float radius = getCardBackground(cardViewRef).getRadius();
        // Rounded up so a fractional shadow is never cut off. For example, 3.2 becomes 4 pixels.
        final int hPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateHorizontalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        final int vPadding = (int) Math.ceil(RoundRectDrawableWithShadow.calculateVerticalPadding(elevation, radius,
                cardView.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getRadius(CardViewDelegate cardViewRef) {
        return getCardBackground(cardViewRef).getRadius();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardViewRef) {
        // A full circle per corner is the smallest size. For example, radius 8 gives 16.
        return getCardBackground(cardViewRef).getRadius() * 2;
    }

    @Override
    public float getMinHeight(CardViewDelegate cardViewRef) {
        return getCardBackground(cardViewRef).getRadius() * 2;
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewDelegate cardViewRef) {
        // Passes in the current shadow size, so only the flags are read again.
        setMaxElevation(cardViewRef, getCardBackground(cardViewRef).getPadding());
    }

    @Override
    public void setElevation(CardViewDelegate cardViewRef, float elevation) {
        cardViewRef.getCardView().setElevation(elevation);
    }

    @Override
    public void onCompatPaddingChanged(CardViewDelegate cardViewRef) {
        setMaxElevation(cardViewRef, getCardBackground(cardViewRef).getPadding());
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardViewRef, ColorStateList color) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardViewRef, float maxElevation) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        final CardViewDelegate cardView = cardViewRef;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        // The flag compared with mInsetForRadius is read from cardView.a().
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // Only rebuilds the bounds when one of the shadow inputs changed
        drawable.setPadding(maxElevation, useCompatPadding, preventCornerOverlap);
        // Padding is updated every time, even when the bounds were left unchanged.
        updatePadding(cardViewRef);
    }

    @Override
    public void initStatic() {
    }

    public final RoundRectDrawable getCardBackground(CardViewDelegate cardViewRef) {
        return (RoundRectDrawable) cardViewRef.getCardBackground();
    }
}
