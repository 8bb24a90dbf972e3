package app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import v1.e_2
import w1.d_2

internal class SafeFragmentNavigator constructor(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : w1.b_2(activity, containerId, fragmentManager, fragmentFactory) {
    /**
     * Any exception while applying commands is caught and dropped, so a failed navigation never
     * propagates.
     */
    override fun c(commands: Array<e_2>) {
        runCatching { super.c(commands) }
    }

    /**
     * Opening a single screen likewise swallows failures.
     */
    override fun e(screen: d_2, addToBackStack: Boolean) {
        runCatching { super.e(screen, addToBackStack) }
    }
}
