package app.screen.factories

import com.ixnolor.android.core.application.ui.MainActivity
import model.content.ActivityRunnable

internal class ActivityCallback(private val activity: MainActivity, private val reference: java.lang.ref.WeakReference<MainActivity>) : kotlin.jvm.functions.Function1<Map<*, *>, kotlin.Unit> {
    /**
     * The map argument is unused; the work is always posted to the activity's UI thread.
     */
    override fun invoke(data: Map<*, *>) {
        activity.runOnUiThread(
            ActivityRunnable(
                reference,
                activity, 2
            )
        )
    }
}
