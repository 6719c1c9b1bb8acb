/*
 * Assigns CountriesActivity's list, empty-text and swipe-refresh fields from the layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it works only after the content view is set, and each lookup throws if its id is missing.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrarel.bestbikingroads.R;

public class CountriesActivity_ViewBinding implements Unbinder {
    private CountriesActivity target;

    public CountriesActivity_ViewBinding(CountriesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CountriesActivity_ViewBinding(CountriesActivity target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mList'", ListView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmpty'", TextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CountriesActivity target = this.target;
        // A second unbind throws, since the first sets target to null before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mEmpty = null;
        target.mSwipeRefresh = null;
    }
}
