package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import kl.j_2
import java.lang.ref.WeakReference

/**
 * Navigates between fragments.
 */
interface FragmentNavigator {

    /**
     * Back stack updates, each fragment wrapped in a [WeakReference].
     */
    val backStackFlow: Observable<WeakReference<Fragment>>

    /**
     * Subscribes [subscriber] to the results posted under [key].
     */
    fun observeResult(key: String, subscriber: (Any) -> Unit): ResultSubscription

    /**
     * Attaches the navigator to the fragment manager of the given [activity].
     * @param containerId id of the container that holds the fragments
     */
    fun attachToManager(activity: FragmentActivity, containerId: Int)

    /**
     * Puts [value] under [key].
     */
    fun putArgument(key: String, value: Any)

    /**
     * Clears the back stack.
     */
    fun clearBackStack()

    /**
     * Replaces all fragments in the stack with the provided [descriptors].
     */
    fun replaceFragments(descriptors: Array<FragmentDescriptor>, navOptions: NavOptions)

    /**
     * Replaces the top fragment in the stack with the specified [descriptor].
     */
    fun replaceFragment(descriptor: FragmentDescriptor, navOptions: NavOptions = NavOptions.SingleTopNavOptions)

    /**
     * Pushes the fragment described by [descriptor] to stack.
     */
    fun pushFragment(descriptor: FragmentDescriptor, navOptions: NavOptions = NavOptions.SingleTopNavOptions)

    /**
     * Pops the back stack according to [navOptions].
     */
    fun popTo(navOptions: NavOptions = NavOptions.SingleTopNavOptions)

    /**
     * Shows the fragment of [descriptor] as described by [spec].
     */
    fun showFragment(spec: FragmentSpec, descriptor: FragmentDescriptor)

    // The names the callers use for the members above.
    fun showFragment(descriptor: FragmentDescriptor) = pushFragment(descriptor)
    fun navigate(descriptor: FragmentDescriptor, navOptions: NavOptions = NavOptions.SingleTopNavOptions) = pushFragment(descriptor, navOptions)
    fun navigateTo(descriptor: FragmentDescriptor) = pushFragment(descriptor)
    fun navigateBack(navOptions: NavOptions = NavOptions.SingleTopNavOptions) = popTo(navOptions)
    fun goBack() = popTo()
    fun navigateUp() = popTo()
    fun popBack() = popTo()
    fun returnTo() = popTo()
    fun setResult(key: String, value: Any) = putArgument(key, value)
    fun postEvent(key: String, value: Any) = putArgument(key, value)
    fun fragmentChanges() = backStackFlow

    /**
     * After [postEvent]: the posting screen closes, so the screen that observes the result comes back to it.
     */
    fun flushEvents() = popTo()

    /**
     * [NavOptions] that allow for setting the behavior of [FragmentNavigator].
     */
    sealed class NavOptions {
        class ScreenNavOptions protected constructor(val name: FragmentId) : NavOptions() {
            /**
             * Equality is by type only, so every ScreenNavOptions equals every other one.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ScreenNavOptions) return false
                return true
            }

            override fun hashCode(): Int =
                    javaClass.hashCode()

            /**
             * Constant text that is the same for every instance, in line with the type-only
             * equality.
             */
            override fun toString(): String = "Screen(id=null)"
        }

        // Singleton that pushFragment and popTo use when no option is passed.
        object SingleTopNavOptions : NavOptions()
        // Stateless singleton option; its effect depends on the FragmentNavigator implementation.
        object DefaultNavOptions : NavOptions()

        companion object {
            // Replacing in the activity's root router resets the stack.
            val Reset get() = DefaultNavOptions
        }
    }
}
