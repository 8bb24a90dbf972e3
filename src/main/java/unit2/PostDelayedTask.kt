/*
 * When invoked, schedules a DelayedSubmitAction on the main thread 700 ms later, passing the weak
 * fragment reference, the result and the owner fragment.
 */
package unit2

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

internal class PostDelayedTask(private val targetRef: WeakReference<UnitFragment>, private val listener: SingleUnitViewModel.UnitCompletionResult, private val owner: UnitFragment) : () -> Unit {
    override fun invoke() {
        Handler(Looper.getMainLooper()).postDelayed(Runnable(DelayedSubmitAction(targetRef, listener, owner)), 700)
    }
}
