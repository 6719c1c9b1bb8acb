/*
 * A rating bar whose progress, background and indeterminate drawables are each tinted with the
 * app's accent color once, at construction. Every constructor runs the superclass setup first, so
 * the drawables exist before init reads them. Unlike ColoredMaterialRatingBar, its color does not
 * follow the rating value.
 */
package com.selrarel.bestbikingroads.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.selrarel.bestbikingroads.R;

public class MaterialRatingBar extends AppCompatRatingBar {

    public MaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public MaterialRatingBar(Context context) {
        super(context);

        init(context);
    }

    /**
     * Any of the three drawables may be null, so each is checked before the filter goes on.
     * Setting each one back after tinting makes the bar take up the filtered drawable.
     */
    private void init(Context context) {
        final Resources r = context.getResources();

        final int color = r.getColor(R.color.accent);

        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            // SRC_ATOP keeps the drawable's alpha shape and replaces its colors with the accent.
            progressDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            setProgressDrawable(progressDrawable);
        }

        Drawable background = getBackground();
        if (background != null) {
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            setBackgroundDrawable(background);
        }

        Drawable indeterminate = getIndeterminateDrawable();
        if (indeterminate != null) {
            indeterminate.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            setIndeterminateDrawable(indeterminate);
        }
    }

}
