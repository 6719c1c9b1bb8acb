/*
 * Wraps the Play Billing client to track which subscription products the user holds and to launch
 * a purchase of the standard subscription. Construction starts the connection, and setup sets the
 * state to Available with an empty list if subscriptions are supported, then queries purchases on
 * the IO dispatcher. Both the purchase listener and queryPurchases feed updatePurchases, which
 * replaces the whole state with the IDs of purchased products. Callers read that state through
 * observeSubscription or isSubscriptionActive, and initialize must run before instance is read.
 */
package com.selrarel.bestbikingroads.shop

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.selrarel.bestbikingroads.R
import com.selrarel.bestbikingroads.util.isSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class Shop(context: Context) {

    companion object {

        @Volatile
        lateinit var instance: Shop

        private const val SUB_STANDARD_ID = "sub_standard"

        @JvmStatic
        fun initialize(context: Context) {
            instance = Shop(context)
        }

    }

    /**
     * Stays Disconnected until billing setup finishes, and each update replaces the value rather
     * than merging into it.
     */
    val state = MutableStateFlow<State>(State.Unavailable.Disconnected)

    private val billingClient = BillingClient.newBuilder(context)
        .setListener { result, list ->
            if (result.isSuccess) {
                list?.forEach { purchase ->
                    Timber.d("Received update for purchase $purchase")

                    if (!purchase.isAcknowledged) {
                        // Acknowledgement runs in its own coroutine because the listener callback
                        // cannot suspend.
                        GlobalScope.launch {
                            acknowledgePurchase(purchase)
                        }
                    }
                }

                // A null list becomes empty, so a successful update with no purchases yields
                // Available with an empty list.
                updatePurchases(list.orEmpty())
            }
        }
        .enablePendingPurchases()
        .build()

    init {
        GlobalScope.launch {
            // A StateFlow collect does not complete, so this logging coroutine stays active for as
            // long as the process runs.
            state.collect {
                Timber.d("Shop state = $it")
            }
        }

        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingServiceDisconnected() {
                Timber.w("BillingClient disconnected")
                state.value = State.Unavailable.Disconnected
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("BillingClient setup finished")

                val supported = billingClient
                    .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    .responseCode == BillingResponseCode.OK

                when {
                    supported -> {
                        // The state is Available with nothing purchased until queryPurchases
                        // returns, so isSubscriptionActive reports false in that window.
                        state.value = State.Available(emptyList())

                        GlobalScope.launch(Dispatchers.IO) {
                            // Purchases are queried before the product, and the product details
                            // fetched here are only logged.
                            queryPurchases()
                            queryProduct(SUB_STANDARD_ID)
                        }
                    }

                    else -> {
                        state.value = State.Unavailable.SubscriptionsNotSupported
                    }
                }
            }

        })
    }

    suspend fun queryPurchases() {
        Timber.d("Querying purchases")

        val result = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )

        Timber.d("Query purchase result: $result")

        if (result.billingResult.isSuccess) {
            updatePurchases(result.purchasesList)
        }
    }

    private fun updatePurchases(purchasesList: List<Purchase>) {
        Timber.d("Updating ${purchasesList.size} purchases: $purchasesList")
        // Pending or unspecified purchases are dropped. For example, a PURCHASED item with
        // products [sub_standard] and a PENDING one give [sub_standard]. flatMap is used because a
        // purchase can list several product IDs.
        val purchased = purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { it.products }
        state.value = State.Available(purchased)
    }

    private suspend fun queryProduct(productId: String): ProductDetails? {
        Timber.d("Querying product $productId")

        val result = billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                )
                .build()
        )

        Timber.d("Query product result: $result")

        // Returns null when the details list is null or empty.
        return result.productDetailsList?.firstOrNull()
    }

    fun observeSubscription(): Flow<Boolean> {
        // Unavailable states map to false, so subscribers see false while disconnected.
        return state.map {
            (it as? State.Available)?.purchased?.contains(SUB_STANDARD_ID) ?: false
        }
    }

    fun isSubscriptionActive(): Boolean {
        return when (val state = state.value) {
            is State.Available -> state.purchased.contains(SUB_STANDARD_ID)
            else -> false
        }
    }

    suspend fun startPurchase(activity: Activity) {
        // Fresh details are fetched on every purchase attempt, and the offer token comes from the
        // first subscription offer.
        val productDetails = queryProduct(SUB_STANDARD_ID) ?: throw IllegalStateException()

        val result = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(productDetails.subscriptionOfferDetails!!.first().offerToken)
                            .build()
                    )
                )
                .build()
        )

        // Only a failure to launch the flow throws here, while the purchase outcome arrives later
        // through the listener.
        if (!result.isSuccess) {
            throw Exception(activity.getString(R.string.purchase_failed, result.responseCode))
        }
    }

    private suspend fun acknowledgePurchase(purchase: Purchase) {
        // The purchase token identifies which purchase the billing client acknowledges.
        billingClient.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        )
    }

    sealed class State {

        /**
         * purchased holds product IDs, not Purchase objects, which lets contains check the
         * subscription ID directly.
         */
        data class Available(val purchased: List<String>) : State()

        /**
         * Each Unavailable reason counts as not subscribed in observeSubscription and
         * isSubscriptionActive.
         */
        sealed class Unavailable : State() {
            data object Disconnected : Unavailable()
            data object SubscriptionsNotSupported : Unavailable()
        }

    }

}
