/*
 * Edits a single miles preference. onCreate sets the checkbox from PrefsUtils. A click on the row
 * toggles the checkbox and writes its new state back, keeping the stored value and the checkbox in
 * step.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrarel.bestbikingroads.R;
import com.selrarel.bestbikingroads.util.PrefsUtils;

public class SettingsActivity extends BaseActivity {


    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @BindView(R.id.miles_checkbox)
    CheckBox mMilesCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mMilesCheckBox.setChecked(PrefsUtils.getMiles());
    }


    @OnClick(R.id.miles)
    public void onMilesClicked() {
        // The click is bound to the row, not the checkbox, so the box is toggled first and its new
        // state is what gets saved.
        mMilesCheckBox.toggle();
        PrefsUtils.setMiles(mMilesCheckBox.isChecked());
    }
}
