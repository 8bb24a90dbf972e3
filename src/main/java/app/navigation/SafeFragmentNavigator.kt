/*
 * Extends Cicerone's AppNavigator so that an exception thrown while applying a command batch or
 * committing a new fragment screen is caught by runCatching and discarded rather than propagated.
 * It also exposes the fragment manager it commits to.
 */
package app.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

internal class SafeFragmentNavigator constructor(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager,
    fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : AppNavigator(activity, containerId, fragmentManager, fragmentFactory) {
    /**
     * The fragment manager this navigator commits to.
     */
    val manager: FragmentManager get() = fragmentManager

    override fun applyCommands(commands: Array<out Command>) {
        // A failed batch is dropped with no retry and no report to the caller.
        runCatching { super.applyCommands(commands) }
    }

    override fun commitNewFragmentScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        runCatching { super.commitNewFragmentScreen(screen, addToBackStack) }
    }
}
