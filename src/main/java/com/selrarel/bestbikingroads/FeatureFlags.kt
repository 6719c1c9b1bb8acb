/*
 * Holds compile-time constant switches for optional features, every one set false.
 */
package com.selrarel.bestbikingroads

object FeatureFlags {

    const val NAVIGATE_ROUTE = false

    const val TRIPS = false

    const val SHARE_ROUTE = false

    const val FAVORITES = false

    const val SUBSCRIPTIONS = false

}
