/*
 * Binds the floating button's click to SelectLocationActivity.onFabClicked, after the superclass
 * binding has done its own work. The button is kept in a field so that unbind can detach the
 * listener. unbind releases this class's references first and then calls the superclass unbind.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public final class SelectLocationActivity_ViewBinding extends BaseMapActivity_ViewBinding {
    private SelectLocationActivity target;

    private View fabView;

    @UiThread
    public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClicked'");
        fabView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so one tap opens only one
        // results screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled on the first unbind, so a second call fails here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
