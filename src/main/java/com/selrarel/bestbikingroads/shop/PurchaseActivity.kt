/*
 * Shows a screen with a purchase button. Tapping it asks the shared Shop instance to start a
 * purchase and closes the screen once that call returns. On an exception it logs the error, shows
 * it in a toast and stays open.
 */
package com.selrarel.bestbikingroads.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.selrarel.bestbikingroads.R
import com.selrarel.bestbikingroads.ui.activity.BaseActivity
import timber.log.Timber

class PurchaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase)

        findViewById<View>(R.id.purchase_button).setOnClickListener {
            // The block runs only while the lifecycle is at least CREATED.
            lifecycleScope.launchWhenCreated {
                try {
                    Shop.instance.startPurchase(this@PurchaseActivity)
                    finish()
                } catch (e: Exception) {
                    Timber.e(e)
                    // When the exception message is null, the toast falls back to the exception's
                    // class name.
                    Toast.makeText(
                        this@PurchaseActivity, e.message ?: e.javaClass.simpleName,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PurchaseActivity::class.java))
        }
    }
}
