/*
 * Robolectric tests of the paid and discontinued paths. The first test starts the create-trip
 * action on the home screen, follows its intent to the purchase screen and taps purchase. The
 * billing stub answers every purchase flow with BILLING_UNAVAILABLE, which is 3, so the toast
 * reads code 3 and the subscription stays inactive. The second test checks that the discontinued
 * notice is the first visible text and that its button opens the full app's store page.
 */
package com.selrarel.bestbikingroads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.selrarel.bestbikingroads.shop.PurchaseActivity;
import com.selrarel.bestbikingroads.shop.Shop;
import com.selrarel.bestbikingroads.ui.activity.FreeActivity;
import com.selrarel.bestbikingroads.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

    @Test
    public void anUnpaidPurchaseEndsInTheFailureToast() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onCreateTripClicked();
        Intent purchase = shadowOf(home).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());

        // The purchase screen is built from the captured intent, so it gets whatever the home
        // screen put into that intent.
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, purchase).setup().get();
        tap(activity.findViewById(R.id.purchase_button));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The purchase failed (code 3)", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(Shop.instance.isSubscriptionActive());
    }

    @Test
    public void theDiscontinuedNoticeLinksToTheFullApp() {
        FreeActivity free = Robolectric.buildActivity(FreeActivity.class).setup().get();
        assertEquals(free.getString(R.string.lite_discontinued_text), visibleTexts(free.getWindow().getDecorView()).get(0));
        tap(free.findViewById(R.id.install_full_app));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.selrarel.bestbikingroads"),
                shadowOf(free).getNextStartedActivity().getData());
    }
}
