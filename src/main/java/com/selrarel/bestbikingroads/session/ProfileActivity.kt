/*
 * Shows the profile screen: navigation buttons to other activities, logout, and two subscription
 * buttons driven by Shop. onCreate hides the favorites, trips and purchase-wrapper views and
 * attaches every click listener. It then launches one coroutine that collects Shop's subscription
 * flow for the activity's lifetime, and each emission goes to bindSubscription. onResume launches
 * Shop.queryPurchases every time the screen comes back to the foreground.
 */
package com.selrarel.bestbikingroads.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.selrarel.bestbikingroads.R
import com.selrarel.bestbikingroads.shop.PurchaseActivity
import com.selrarel.bestbikingroads.shop.Shop
import com.selrarel.bestbikingroads.ui.activity.AboutActivity
import com.selrarel.bestbikingroads.ui.activity.BaseActivity
import com.selrarel.bestbikingroads.ui.activity.RoutesFavoritesActivity
import com.selrarel.bestbikingroads.ui.activity.SettingsActivity
import com.selrarel.bestbikingroads.ui.activity.TripsActivity
import com.selrarel.bestbikingroads.util.AnalyticsUtils
import kotlinx.coroutines.launch

class ProfileActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, ProfileActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)

        findViewById<View>(R.id.favorites_button).apply {
            visibility = View.GONE
            setOnClickListener {
                RoutesFavoritesActivity.start(this@ProfileActivity)
                AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.FAVORITES_ROUTES)
            }
        }

        findViewById<View>(R.id.trips_button).apply {
            visibility = View.GONE
            setOnClickListener {
                TripsActivity.start(this@ProfileActivity)
                AnalyticsUtils.trackPageView(AnalyticsUtils.Pages.TRIPS)
            }
        }

        findViewById<View>(R.id.settings_button).setOnClickListener {
            SettingsActivity.start(this@ProfileActivity)
        }

        findViewById<View>(R.id.about_button).setOnClickListener {
            AboutActivity.start(this@ProfileActivity)
        }

        findViewById<View>(R.id.logout_button).setOnClickListener {
            // finish closes this screen right after SessionManager's logout call.
            SessionManager.instance.logout()
            finish()
        }

        findViewById<View>(R.id.purchase_wrapper).visibility = View.GONE

        findViewById<View>(R.id.button_purchase_subscription).setOnClickListener {
            PurchaseActivity.start(this@ProfileActivity)
        }

        findViewById<View>(R.id.button_purchase_details).setOnClickListener {
            // startActivity throws ActivityNotFoundException when no app can view the link, so the
            // catch turns that failure into a long toast instead of a crash.
            try {
                // Opens the Play Store subscriptions overview.
                val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this@ProfileActivity, e.message, Toast.LENGTH_LONG).show()
            }
        }

        // collect never returns on its own, so this coroutine runs until lifecycleScope is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            Shop.instance.observeSubscription().collect { bindSubscription(it) }
        }
    }

    /**
     * The two buttons are mutually exclusive: when the subscription is active (true), only the
     * details button shows; when it is inactive (false), only the purchase button shows.
     */
    private fun bindSubscription(isSubscriptionActive: Boolean) {
        findViewById<View>(R.id.button_purchase_subscription).visibility =
            if (isSubscriptionActive) View.GONE else View.VISIBLE

        findViewById<View>(R.id.button_purchase_details).visibility =
            if (isSubscriptionActive) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()

        // A new coroutine is launched on each resume, so repeated resumes each trigger a separate
        // query.
        lifecycleScope.launch {
            Shop.instance.queryPurchases()
        }


    }
}
