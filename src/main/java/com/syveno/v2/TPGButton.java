package com.syveno.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.syveno.v2.quiz.Helpers;

/**
 * ImageButton that draws its own centred text and an optional icon, both sized from the view
 * height. Text may span several lines separated by newline.
 */
public class TPGButton extends ImageButton {

    public static final int ICON_ON_LEFT = 0;
    public static final int ICON_ON_RIGHT = 1;

    String mText = "";
    int mViewWidth;
    int mViewHeight;
    Paint mTextPaint;
    int mTextBaseline;
    private int iconResourceId = -1;
    private Bitmap iconBitmap = null;
    private int style = 0;
    private Typeface customTypeface = null;
    private int margin_width = 18;

    public TPGButton(Context context) {
        super(context);
        // In edit mode no paint is created; onDraw returns early there, so mTextPaint is never
        // used.
        if (!isInEditMode())
            init();
    }

    public TPGButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            parseAttrs(attrs);
        if (!isInEditMode())
            init();
    }

    public TPGButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            parseAttrs(attrs);
        if (!isInEditMode())
            init();
    }

    public void setBitmap(int resourceId, int style) {
        iconResourceId = resourceId;
        this.style = style;
        // Re-runs sizing so the new icon is decoded. Before layout the height is 0 and the icon
        // waits for the real size.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    private void parseAttrs(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attributeName = attrs.getAttributeName(i);

            // The attribute is matched by name, ignoring case and namespace; a string resource is
            // read, and a literal backslash-n in the value becomes a line break.
            if (attributeName.equalsIgnoreCase("text")) {
                int textId = attrs.getAttributeResourceValue(i, 0);
                mText = (textId != 0 ? getResources().getString(textId) : attrs.getAttributeValue(i))
                        .replace("\\n", "\n");
            }
        }
    }

    /**
     * Sets the text to display on the button
     */
    public void setText(int resourceId) {
        setText(getResources().getString(resourceId));
    }

    /**
     * Sets the text to display on the button
     */
    public void setText(CharSequence c) {
        mText = c.toString().replace("\\n", "\n");
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    private void init() {

        mTextPaint = new TextPaint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    void adjustTextScale() {

        // First step: we don't want any translation on scale x
        // so we need to reset this value.
        mTextPaint.setTextScaleX(1);

        // After that, we need to be sure that the text will fit
        // the view.
        // So... we compute the bounds needed for our current String,
        // with a reference size given by the font (used in
        // mTextPaint).
        // Keep in mind that it's only the width of the bounds that
        // we interested in.
        Rect bound = new Rect();
        mTextPaint.getTextBounds(mText, 0, mText.length(), bound);
        int textWidth = bound.right - bound.left;
        int textHeight = bound.bottom - bound.top;
        mTextBaseline = bound.bottom + (mViewHeight - textHeight) / 2;

        // After we get the bounds needed, computing the required scaleX
        // is simple.
        // We only get the percentage variation needed to change in size
        // the view.
        float xscale = ((float) (mViewWidth - getPaddingLeft() - getPaddingRight())) / textWidth;
        mTextPaint.setTextScaleX(xscale);

    }

    void adjustTextSize() {

        // Empty text leaves the current text size unchanged.
        if (mText.length() == 0)
            return;

        // First step: we want text height equals to the height of
        // the view.
        // Thus, we start with a font at text size 100.
        mTextPaint.setTextSize(100);
        mTextPaint.setTextScaleX(1);

        // Measure the line height with a reference string that has
        // both an ascender and a descender, then multiply it by the
        // number of lines.
        Rect bound = new Rect();
        mTextPaint.getTextBounds("Ig", 0, 2, bound);
        // Example: "Ig" measures 90 high at size 100; two lines give 180. A view 120 high gives
        // hratio 0.4 and text size 80 * 0.4 = 32.
        int textHeight = (bound.bottom - bound.top) * mText.split("\n").length;
        mTextBaseline = bound.bottom + (mViewHeight - textHeight) / 2;

        // We don't want text lines touching the edge,
        // so the text only fills 60% of the view height.
        float hratio = mViewHeight * 0.60f / textHeight;

        // So finally, we get the new font size.
        mTextPaint.setTextSize(80 * hratio);

    }

    void adjustIconSize() {
        // The icon is decoded only once a height is known; otherwise any existing bitmap is
        // released.
        if (iconResourceId != -1 && mViewHeight > 0) {
                if (iconBitmap != null) {
                    // The previous bitmap is recycled before it is replaced.
                    iconBitmap.recycle();
                }

                BitmapFactory.Options options = Helpers.getOptimalBitmapOptions(getResources(), iconResourceId, (int)(mViewHeight * 0.75f));
                iconBitmap = BitmapFactory.decodeResource(getResources(), iconResourceId, options);

                int dstHeight = (int) (mViewHeight * 0.65f);
                // Keeps the aspect ratio. Example: height 100 gives dstHeight 65; a 40x80 source
                // gives width 65 * 40 / 80 = 32.
                int dstWidth = ((dstHeight * iconBitmap.getWidth()) / iconBitmap.getHeight());

                iconBitmap = Bitmap.createScaledBitmap(iconBitmap, dstWidth, dstHeight, true);
        } else {
            if (iconBitmap != null) {
                iconBitmap.recycle();
                iconBitmap = null;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;

        // Any sizing failure, such as a null decode result, is logged here and never propagates
        // out of layout.
        try {
            adjustTextSize();
            adjustIconSize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode())
            return;

        // x is the text centre because the paint uses CENTER alignment.
        float leftTextOffset = mViewWidth / 2;
        float leftIconOffset = 0;
        float iconTop = mViewHeight * 0.1f;
        // Recomputed on every draw as 8% of the height, replacing the initial 18.
        margin_width = (int) (mViewHeight * 0.08f);

        if (iconBitmap != null) {
            int totalTextWidth = mViewWidth - margin_width * 3 - iconBitmap.getWidth();

            if (style == ICON_ON_LEFT) {
                // Example: height 100 gives margin 8; width 300 and icon 65 give totalTextWidth
                // 211, text centre 8 + 65 + 4 + 105 = 182, icon x 24.
                leftTextOffset = margin_width + iconBitmap.getWidth() + margin_width / 2 + totalTextWidth / 2;
                leftIconOffset = margin_width * 3;
            } else {
                leftTextOffset = margin_width + totalTextWidth / 2;
                leftIconOffset = margin_width + totalTextWidth + margin_width / 2;
            }
        }
        String[] strings = mText.split("\n");

        // Earlier lines are stacked upward from the last line by one line height plus half the
        // text size each.
        float baseline = (mViewHeight - mTextPaint.getTextSize() / 2) - (-mTextPaint.ascent() + mTextPaint.descent() + mTextPaint.getTextSize() / 2) * (strings.length - 1);

        baseline -= mTextPaint.descent() * 0.5;
        baseline -= mTextPaint.descent() * 0.5;

        for (String item : strings) {
            canvas.drawText(item, leftTextOffset, baseline, mTextPaint);
            // ascent() is negative, so this adds the full line height.
            baseline += -mTextPaint.ascent() + mTextPaint.descent();
        }

        if (iconBitmap != null)
            canvas.drawBitmap(iconBitmap, leftIconOffset, iconTop, null);
    }

    public Typeface getCustomTypeface() {
        return customTypeface;
    }

    public void setCustomTypeface(Typeface customTypeface) {
        this.customTypeface = customTypeface;

        // A null typeface is stored but keeps the current paint typeface.
        if (this.customTypeface != null) {
            mTextPaint.setTypeface(this.customTypeface);
            invalidate();
        }
    }

}
