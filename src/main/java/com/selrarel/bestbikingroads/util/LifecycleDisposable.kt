package com.selrarel.bestbikingroads.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes the subscription when the observed lifecycle is destroyed.
 */
class LifecycleDisposable(private val disposable: Disposable) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        disposable.dispose()
    }
}
