/*
 * Renders RouteSummary rows with title, country and formatted length. When a route has a positive
 * proximity, the row also shows that distance with an accent-tinted arrow turned toward the
 * route's direction. Units come from the miles preference, which is read once when the adapter is
 * built; the accent color is also fixed at construction. Trip entries, which are RouteSummary
 * instances too, hide the rating bar and other routes show it. Rows are reused through a
 * ViewHolder kept in each row's tag.
 */
package com.selrarel.bestbikingroads.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.RouteSummary;
import com.selrarel.bestbikingroads.api.model.Trip;
import com.selrarel.bestbikingroads.util.PrefsUtils;
import com.selrarel.bestbikingroads.util.StringUtils;

public final class RouteSummaryAdapter extends ArrayAdapter<RouteSummary> {

    private final int mAccentColor;
    /**
     * This field is read once per adapter instance, so a later change to the preference does not
     * reach an existing adapter; it keeps formatting in the old unit.
     */
    private final boolean mUseMiles = PrefsUtils.getMiles();
    private final boolean mLoggedIn;

    public RouteSummaryAdapter(Context context, int layout, boolean loggedIn) {
        super(context, layout);
        final Resources r = context.getResources();
        // The color is resolved once here so that getView does not look it up for every row.
        mAccentColor = r.getColor(R.color.accent);
        mLoggedIn = loggedIn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a holder; the constructor tags the row so the getTag
        // cast below works.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_route, parent, false);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final RouteSummary route = getItem(position);

        holder.title.setText(route.title);
        holder.country.setText(route.countryName);
        holder.distance.setText(StringUtils.formatDistance(mUseMiles, route.length));

        // Zero or negative proximity hides the label. Because rows are recycled, the GONE branch
        // is needed so that a reused row does not keep another route's distance and arrow.
        if (route.proximity > 0) {
            holder.proximity.setText(StringUtils.formatDistance(mUseMiles, route.proximity));

            // The drawable is cast to RotateDrawable, so R.drawable.proximity must stay a rotate
            // drawable. It is mutated so that each row keeps its own rotation.
            RotateDrawable arrow = (RotateDrawable) holder.proximity.getResources().getDrawable(R.drawable.proximity).mutate();
            // SRC_ATOP paints the accent color only over the arrow's opaque pixels, keeping its
            // shape.
            arrow.setColorFilter(new PorterDuffColorFilter(mAccentColor, PorterDuff.Mode.SRC_ATOP));

            // Arrow rotation as a drawable level (0..10000 for a full turn)
            int level = getDirectionLevel(route.direction);
            // For example, "south" maps to 5000, the middle of the level range, so the arrow sits
            // halfway between the drawable's start and end angles.
            arrow.setLevel(level);
            // The arrow goes on the right side of the text at its intrinsic size.
            holder.proximity.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);

            holder.proximity.setVisibility(View.VISIBLE);
        } else {
            holder.proximity.setVisibility(View.GONE);
        }

        // The else branch must set VISIBLE again, since a recycled row may last have shown a Trip
        // with the rating hidden.
        if (route instanceof Trip) {
            holder.rating.setVisibility(View.GONE);
        } else {
            holder.rating.setRating(route.rating);
            holder.rating.setVisibility(View.VISIBLE);
        }
        // The favorite icon is hidden on every bind.
        holder.favorite.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Walks the compass from north-east to north-west, adding 1250 (one eighth of 10000) at each
     * step. North, null and any unmatched string all fall through to 0. Calling equals on the
     * constant lets a null direction fall through without a NullPointerException.
     */
    private int getDirectionLevel(String direction) {
        if (RouteSummary.DIRECTION_NORTH_EAST.equals(direction)) {
            return 1250;
        } else if (RouteSummary.DIRECTION_EAST.equals(direction)) {
            return 2500;
        } else if (RouteSummary.DIRECTION_SOUTH_EAST.equals(direction)) {
            return 3750;
        } else if (RouteSummary.DIRECTION_SOUTH.equals(direction)) {
            return 5000;
        } else if (RouteSummary.DIRECTION_SOUTH_WEST.equals(direction)) {
            return 6250;
        } else if (RouteSummary.DIRECTION_WEST.equals(direction)) {
            return 7500;
        } else if (RouteSummary.DIRECTION_NORTH_WEST.equals(direction)) {
            return 8750;
        }

        return 0;
    }

    /**
     * Holds a row's six views; its constructor binds them and saves the holder as the row tag for
     * getView to read back.
     */
    static class ViewHolder {

        @BindView(R.id.browse_routes_row_label_title)
        public TextView title;

        @BindView(R.id.browse_routes_row_label_country)
        public TextView country;

        @BindView(R.id.browse_routes_row_label_distance)
        public TextView distance;

        @BindView(R.id.browse_routes_row_label_proximity)
        public TextView proximity;

        @BindView(R.id.browse_routes_row_view_rating)
        public AppCompatRatingBar rating;

        @BindView(R.id.browse_routes_row_favorite)
        public ImageView favorite;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
