package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView$a;

public class ElevationCardViewImpl implements CardViewBackend {

    @Override
    public float getShadowSize(CardViewRef cardViewRef) {
        // The shadow size is kept in the drawable's mPadding.
        return getCardBackground(cardViewRef).mPadding;
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewRef cardViewRef) {
        return getCardBackground(cardViewRef).mBackground;
    }

    @Override
    public void initialize(
            CardViewRef cardViewRef, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation) {
        final RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        final CardView$a cardView = (CardView$a) cardViewRef;
        // The background is stored before updateShadow, because getCardBackground reads it from
        // this field.
        cardView.a = background;
        cardView.this$0.setBackgroundDrawable(background);
        // Clips the card's children to the rounded outline of the background.
        cardView.this$0.setClipToOutline(true);
        cardView.this$0.setElevation(elevation);
        updateShadow(cardViewRef, maxElevation);
    }

    @Override
    public void setRadius(CardViewRef cardViewRef, float radius) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        // Bounds are rebuilt only when the radius really changed.
        if (radius != drawable.mRadius) {
            drawable.mRadius = radius;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public float getElevation(CardViewRef cardViewRef) {
        return ((CardView$a) cardViewRef).this$0.getElevation();
    }

    @Override
    public void updatePadding(CardViewRef cardViewRef) {
        final CardView$a cardView = (CardView$a) cardViewRef;
        if (!cardView.this$0.getUseCompatPadding()) {
            cardView.b(0, 0, 0, 0);
            return;
        }
        final float elevation = getCardBackground(cardViewRef).mPadding;
        final float radius = getCardBackground(cardViewRef).mRadius;
        // Rounded up so a fractional shadow is never cut off. For example, 3.2 becomes 4 pixels.
        final int hPadding = (int) Math.ceil(ShadowMath.calculateHorizontalPadding(elevation, radius,
                cardView.a()));
        final int vPadding = (int) Math.ceil(ShadowMath.calculateVerticalPadding(elevation, radius,
                cardView.a()));
        cardView.b(hPadding, vPadding, hPadding, vPadding);
    }

    @Override
    public float getRadius(CardViewRef cardViewRef) {
        return getCardBackground(cardViewRef).mRadius;
    }

    @Override
    public float getMinWidth(CardViewRef cardViewRef) {
        // A full circle per corner is the smallest size. For example, radius 8 gives 16.
        return getCardBackground(cardViewRef).mRadius * 2;
    }

    @Override
    public float getMinHeight(CardViewRef cardViewRef) {
        return getCardBackground(cardViewRef).mRadius * 2;
    }

    @Override
    public void onPreventCornerOverlap(CardViewRef cardViewRef) {
        // Passes in the current shadow size, so only the flags are read again.
        updateShadow(cardViewRef, getCardBackground(cardViewRef).mPadding);
    }

    @Override
    public void setElevation(CardViewRef cardViewRef, float elevation) {
        ((CardView$a) cardViewRef).this$0.setElevation(elevation);
    }

    @Override
    public void onCompatPaddingChanged(CardViewRef cardViewRef) {
        updateShadow(cardViewRef, getCardBackground(cardViewRef).mPadding);
    }

    @Override
    public void setBackgroundColor(CardViewRef cardViewRef, ColorStateList color) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        drawable.setBackground(color);
        drawable.invalidateSelf();
    }

    @Override
    public void updateShadow(CardViewRef cardViewRef, float maxElevation) {
        RoundRectDrawable drawable = getCardBackground(cardViewRef);
        final CardView$a cardView = (CardView$a) cardViewRef;
        boolean useCompatPadding = cardView.this$0.getUseCompatPadding();
        // The flag compared with mInsetForRadius is read from cardView.a().
        boolean preventCornerOverlap = cardView.a();
        // Only rebuild the bounds when one of the shadow inputs changed
        if (maxElevation != drawable.mPadding
                || drawable.mInsetForPadding != useCompatPadding
                || drawable.mInsetForRadius != preventCornerOverlap) {
            // All three inputs are stored before updateBounds, which reads them.
            drawable.mPadding = maxElevation;
            drawable.mInsetForPadding = useCompatPadding;
            drawable.mInsetForRadius = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Padding is updated every time, even when the bounds were left unchanged.
        updatePadding(cardViewRef);
    }

    public final RoundRectDrawable getCardBackground(CardViewRef cardViewRef) {
        return (RoundRectDrawable) ((CardView$a) cardViewRef).a;
    }
}
