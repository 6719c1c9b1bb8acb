/*
 * Binds the miles checkbox field and the miles row click for SettingsActivity. It implements
 * Unbinder itself because it has no binding superclass. unbind nulls the field and detaches the
 * click listener, and nothing else has to run after that.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View milesView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        // Butter Knife throws here if the view is missing or is not a CheckBox, so the layout must
        // contain both ids.
        target.mMilesCheckBox = Utils.findRequiredViewAsType(source, R.id.miles_checkbox, "field 'mMilesCheckBox'", CheckBox.class);

        View view;
        view = Utils.findRequiredView(source, R.id.miles, "method 'onMilesClicked'");
        milesView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap toggles the preference
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMilesClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMilesCheckBox = null;

        // Detaching the listener drops its captured reference to the activity.
        milesView.setOnClickListener(null);
        milesView = null;
    }
}
