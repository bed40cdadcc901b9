/*
 * Builds the sticker's picture from text. The setters for text, background, colour and typeface
 * each call render, which measures the text, sizes a bitmap to it with padding, paints the
 * background and then the text, and passes the bitmap to replaceBitmap so that a placed sticker
 * keeps its centre. Touch handling stays in StickerView; this class adds the top-right handle and
 * sends delete, select, top and customize events to its own TextStickerListener instead of the
 * base listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A text sticker: the text is drawn on its background into the sticker's picture, which is drawn
 * again whenever the text, its colour or its font changes. Besides the StickerView handles, a
 * selected text sticker shows a customize handle at its top-right corner.
 */
public class TextStickerView extends StickerView {

    public interface TextStickerListener {
        void onDeleteClick();

        /** The customize handle was tapped. */
        void onCustomize(TextStickerView textStickerView);

        void onTop(TextStickerView textStickerView);

        /** The sticker was touched and becomes the selected one. */
        void onEdit(TextStickerView textStickerView);
    }

    /**
     * Fixed at construction; the one-argument constructor uses 0.
     */
    public final long id;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String text = "";
    private Drawable background;
    /**
     * Separate from the base listener: the notify overrides below use only this one.
     */
    private TextStickerListener textListener;

    public TextStickerView(Context context) {
        this(context, Color.BLACK, 0L);
    }

    public TextStickerView(Context context, int textColor, long id) {
        super(context);
        this.id = id;
        textPaint.setColor(textColor);
        // 24 sp, so the text also grows with the user's font-size setting.
        textPaint.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOperationListener(TextStickerListener listener) {
        this.textListener = listener;
    }

    public void setIsBottom(boolean isBottom) {
        // Takes effect only if set before the first fit, which happens at the first render once
        // the view has a size.
        placeAtBottom = isBottom;
    }

    /** The drawable the text is drawn on. */
    public void setImageResource(int resId) {
        background = ContextCompat.getDrawable(getContext(), resId);
        render();
    }

    public void setText(String text) {
        // Null becomes empty text, which measures zero wide, so only the background and padding
        // are drawn.
        this.text = text == null ? "" : text;
        render();
    }

    public void setFontColor(int color) {
        textPaint.setColor(color);
        render();
    }

    public void setTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
        render();
    }

    /**
     * Padding is the handle radius on every side. Example: with a radius of 24 px, text measuring
     * 100 px gives a bitmap 148 px wide, and the height is the font's ascent-to-descent span plus
     * 48.
     */
    private void render() {
        float padding = handleRadius;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) Math.ceil(textPaint.measureText(text) + 2 * padding);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * padding);
        // createBitmap rejects a zero size, so each side is kept at least 1 pixel.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        if (background != null) {
            background.setBounds(0, 0, picture.getWidth(), picture.getHeight());
            background.draw(canvas);
        }
        // ascent is negative, so padding − ascent puts the baseline low enough for the tallest
        // glyphs to start at the top padding.
        canvas.drawText(text, padding, padding - metrics.ascent, textPaint);
        // The first render has nothing placed yet, so replaceBitmap falls back to setBitmap and
        // fits the picture.
        replaceBitmap(picture);
    }

    @Override
    protected void drawExtraHandles(Canvas canvas) {
        // The customize handle sits on corner 1, the one corner the base class leaves free.
        drawHandle(canvas, corner(1), Color.rgb(56, 142, 60), '+');
    }

    @Override
    protected boolean onExtraHandleTouched(float x, float y) {
        // Called by StickerView after the delete-handle check, so where the two overlap, delete
        // wins.
        if (!onHandle(corner(1), x, y)) {
            return false;
        }
        if (textListener != null) {
            textListener.onCustomize(this);
        }
        return true;
    }

    @Override
    protected void notifyDelete() {
        if (textListener != null) {
            textListener.onDeleteClick();
        }
    }

    @Override
    protected void notifySelected() {
        if (textListener != null) {
            textListener.onEdit(this);
        }
    }

    @Override
    protected void notifyTop() {
        if (textListener != null) {
            textListener.onTop(this);
        }
    }
}
