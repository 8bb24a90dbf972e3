package com.ixnolor.android.core.application.util.view

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Calls [action] with whether the soft keyboard shows, first at the next draw and then each time
 * that changes, until the lifecycle that owns the view is destroyed.
 */
fun View.doWhenKeyboardVisibilityChanges(action: (Boolean) -> Unit) {
    var shown: Boolean? = null
    val listener = ViewTreeObserver.OnPreDrawListener {
        val visible = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        if (visible != shown) {
            shown = visible
            action(visible)
        }
        true
    }
    viewTreeObserver.addOnPreDrawListener(listener)
    findViewTreeLifecycleOwner()?.let { owner ->
        owner.lifecycle.addObserver(KeyboardVisibilityObserver(this, listener, owner))
    }
}
