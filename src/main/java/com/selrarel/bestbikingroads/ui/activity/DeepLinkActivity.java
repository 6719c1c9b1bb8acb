/*
 * Hands the data URI of the launching Intent to HomeActivity, which starts in a new task that
 * replaces any existing task. This activity then finishes itself, so it is never left on the back
 * stack.
 */
package com.selrarel.bestbikingroads.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Relays the Intent's data to the HomeActivity, where the deeplink is handled.
 */
public final class DeepLinkActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

}
