/*
 * Wraps a Boolean callback as a no-argument callback that reports true.
 */
package com.ixnolor.android.core.application.util.impl

class InvokeTrueCallback(val onResult: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(true)
    }
}
