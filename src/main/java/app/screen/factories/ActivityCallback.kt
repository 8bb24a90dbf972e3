/*
 * Ignores the optional string map it is called with. It posts an ActivityRunnable, built from the
 * weak reference, the activity and an integer argument, to that activity's UI thread.
 */
package app.screen.factories

import com.ixnolor.android.core.application.ui.MainActivity
import model.content.ActivityRunnable

internal class ActivityCallback(private val activity: MainActivity, private val reference: java.lang.ref.WeakReference<MainActivity>) : (Map<String, String>?) -> Unit {
    override fun invoke(data: Map<String, String>?) {
        activity.runOnUiThread(
            ActivityRunnable(
                reference,
                activity, 2
            )
        )
    }
}
