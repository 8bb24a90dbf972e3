/*
 * Removes a pre-draw listener from a view's tree observer once the given lifecycle owner is
 * destroyed, and unregisters itself from that lifecycle at the same time, so neither callback
 * outlives the screen.
 */
package com.ixnolor.android.core.application.util.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardVisibilityObserver(
    private val view: View,
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event.targetState) {
            Lifecycle.State.DESTROYED -> {
                // Any exception thrown while detaching is caught and dropped, so destruction
                // carries on either way.
                runCatching {
                    val viewTreeObserver = view.viewTreeObserver
                    viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
                    lifecycleOwner.lifecycle.removeObserver(this)
                }
            }

            else -> {}
        }
    }
}
