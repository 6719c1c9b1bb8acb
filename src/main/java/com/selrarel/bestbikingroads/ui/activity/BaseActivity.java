package com.selrarel.bestbikingroads.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.selrarel.bestbikingroads.R;

/**
 * Binds each screen's views with ButterKnife once its layout is set, and makes the layout's
 * toolbar, where it has one, the support action bar.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ButterKnife.bind(this);
    }
}
