/*
 * A rating bar that recolors itself from its value. Each setRating call goes through updateColor,
 * which picks one of five colors in one-star steps. It then applies that color as the tint of the
 * progress drawable, the view background and the indeterminate drawable. Each of the three
 * constructors runs the superclass setup before calling init.
 */
package com.selrarel.bestbikingroads.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class ColoredMaterialRatingBar extends AppCompatRatingBar {

    /**
     * Colors are chosen by upper bound: a rating up to 1 uses the first, anything above 4 uses the
     * last.
     */
    private static final int sColor1 = Color.parseColor("#1B5E20"); // Dark green
    private static final int sColor2 = Color.parseColor("#827717"); // Yellow
    private static final int sColor3 = Color.parseColor("#F38820"); // Orange
    private static final int sColor4 = Color.parseColor("#BF360C"); // Dark Deep Orange
    private static final int sColor5 = Color.parseColor("#B71C1C"); // Dark Red

    public ColoredMaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public ColoredMaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ColoredMaterialRatingBar(Context context) {
        super(context);

        init(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setRating(float rating) {
        // The rating is stored before recoloring, because updateColor reads it back through
        // getRating.
        super.setRating(rating);
        updateColor();
    }

    public void updateColor() {
        // Not the most flexible...
        final float rating = getRating();
        final int color;
        // The bounds are inclusive. For example, 2.0 gives the second color and 2.5 the third,
        // while zero or a negative value lands in the first.
        if (rating <= 1f) {
            color = sColor1;
        } else if (rating <= 2f) {
            color = sColor2;
        } else if (rating <= 3f) {
            color = sColor3;
        } else if (rating <= 4f) {
            color = sColor4;
        } else {
            color = sColor5;
        }
        // One color tints all three layers; invalidate then redraws the bar with the new tint.
        setProgressTintList(ColorStateList.valueOf(color));
        setBackgroundTintList(ColorStateList.valueOf(color));
        setIndeterminateTintList(ColorStateList.valueOf(color));
        invalidate();
    }

    private void init(Context context) {
    }

}
