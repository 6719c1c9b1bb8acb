/*
 * An activity that sets the about text and offers one menu action, which hands a plain-text bug
 * report to any app able to send it. Its text view is bound by BaseActivity's setContentView, so
 * it can only be used after that call.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.selrarel.bestbikingroads.BuildConfig;
import com.selrarel.bestbikingroads.R;

/**
 * Shows the about text; the menu sends a bug report that names the app's version.
 */
public final class AboutActivity extends BaseActivity {

    @BindView(android.R.id.text1)
    TextView mTextView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        setTitle(R.string.about_title);
        // This works only after setContentView above, because that call is where BaseActivity
        // binds mTextView; before it the field is null.
        mTextView.setText(R.string.about);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.activity_about, menu);
        // Returning true is what shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_report_bug) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_bug));
            // The body takes the form "<application id> <version name> (<version code>)", so a
            // report identifies the exact build.
            intent.putExtra(Intent.EXTRA_TEXT, BuildConfig.APPLICATION_ID + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
            startActivity(intent);
            return true;
        }
        // Any other item, such as the home button, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
