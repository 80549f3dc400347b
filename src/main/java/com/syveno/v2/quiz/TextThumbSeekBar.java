/*
 * A SeekBar that draws its current progress number in white, in the title font, centred over the
 * thumb. setThumb keeps the thumb drawable so that onDraw can use its width to place the text.
 */
package com.syveno.v2.quiz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TextThumbSeekBar extends SeekBar {

    /**
     * Kept so onDraw can read the thumb's bounds.
     */
    Drawable  mThumb;
    private TextPaint mTextPaint;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().
                getDimensionPixelSize(R.dimen.thumb_text_size));
        mTextPaint.setTypeface(Typeface.createFromAsset(
                getContext().getAssets(),
                getContext().getString(R.string.title_font)
        ));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        mThumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return mThumb;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());

        // Get the bounds of the text
        Rect textBounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), textBounds);

        // usable track width, padding reduced by the thumb offset on both sides
        int width  = getWidth() - getPaddingLeft() - getPaddingRight() +
                getThumbOffset() + getThumbOffset();
        int height = getHeight();
        float x    = getPaddingLeft() - getThumbOffset();
        // With zero padding and offset, a width of 200, a thumb 20 wide and a max of 100: progress
        // 0 gives x=10, progress 50 gives x=100, and progress 100 gives x=190. In each case that
        // is the thumb's centre.
        x += ((float) getProgress() / getMax()) * width;
        x += (0.5f - (float) getProgress() / getMax()) * mThumb.getBounds().width();
        // The baseline sits half the text height below the middle, which centres the digits
        // vertically.
        float y    = (height / 2.0f) + (textBounds.height() / 2.0f);

        // Text will be too tall to fit in thumb so there's bound to be
        // some clipping.
        canvas.drawText(text, x, y, mTextPaint);
    }
}  // class
