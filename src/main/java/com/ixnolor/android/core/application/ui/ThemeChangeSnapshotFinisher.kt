/*
 * Finishes the snapshot screen with no exit animation if it still exists; once the reference has
 * been collected, the call does nothing.
 */
package com.ixnolor.android.core.application.ui

import java.lang.ref.WeakReference

class ThemeChangeSnapshotFinisher(
    private val activityRef: WeakReference<ThemeChangeSnapshotActivity>
) : () -> Unit {
    override fun invoke() {
        val activity = this.activityRef.get()
        if (activity != null) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }
}
