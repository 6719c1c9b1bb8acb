/*
 * Binds the query wrapper view into RoutesByTextActivity after the superclass binding has bound
 * the inherited views. The single-argument constructor uses the window's decor view as the search
 * root. unbind clears this class's field first and then delegates to the superclass.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public final class RoutesByTextActivity_ViewBinding extends RoutesActivity_ViewBinding {
    private RoutesByTextActivity target;

    @UiThread
    public RoutesByTextActivity_ViewBinding(RoutesByTextActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoutesByTextActivity_ViewBinding(RoutesByTextActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mQueryWrapper = Utils.findRequiredViewAsType(source, R.id.query_wrapper, "field 'mQueryWrapper'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RoutesByTextActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQueryWrapper = null;

        super.unbind();
    }
}
