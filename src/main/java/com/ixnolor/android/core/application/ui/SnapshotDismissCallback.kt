/*
 * Stored as the holder's dismissCallback, it ignores the activity passed in when invoked and
 * schedules the snapshot screen's finish on the main thread 200 ms later.
 */
package com.ixnolor.android.core.application.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

class SnapshotDismissCallback (
    private val activityRef: WeakReference<ThemeChangeSnapshotActivity>
) : Function1<Activity?, Unit> {
    override fun invoke(activity: Activity?) {
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable(
                ThemeChangeSnapshotFinisher(
                    activityRef
                )
            ),
            200
        )
    }
}
