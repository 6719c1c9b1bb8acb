/*
 * Lists Country items, one row per item, with the country's name and how many routes it has. A row
 * is inflated from item_country only when the list passes no view to reuse. The ViewHolder built
 * for that row binds its two text views and stores itself as the row's tag. Every later getView
 * call for the row, recycled or not, reads that tag back instead of finding the views again.
 */
package com.selrarel.bestbikingroads.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.api.model.Country;

public final class CountryAdapter extends ArrayAdapter<Country> {

    public CountryAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip this branch; they keep the holder tag from when they were first
        // inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_country, parent, false);
            new ViewHolder(convertView);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final Country country = getItem(position);

        holder.name.setText(country.name);
        // Converting the int to a String matters: setText(int) would look the number up as a
        // resource id.
        holder.count.setText(Integer.toString(country.routes));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.count)
        public TextView count;

        /**
         * The tag set here is what getView casts back to ViewHolder, so every row must come
         * through this constructor.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
