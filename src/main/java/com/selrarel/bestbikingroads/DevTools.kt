/*
 * Provides an empty setup hook that App calls at startup.
 */
package com.selrarel.bestbikingroads

object DevTools {

    fun setup() {
    }

}
