/*
 * Removes each child fragment of MainTabsFragment except the one tagged with Route.PROFILE, in a
 * single transaction. It does nothing if the fragment isn't added, and commits only when something
 * was removed.
 */
package app.dashboard

import app.screen.factories.Route

class ChildFragmentsClearer(private val fragment: MainTabsFragment) : () -> Unit {

    override fun invoke() {

        if (fragment.isAdded) {

            val fragmentManager = fragment.childFragmentManager

            val transaction = fragmentManager.beginTransaction()

            var hasChanges = false

            fragmentManager.fragments.forEach { childFragment ->

                if (childFragment.tag != Route.PROFILE.toString()) { // Keep the profile fragment

                    transaction.remove(childFragment)
                    hasChanges = true
                }
            }

            if (hasChanges) {

                transaction.commit()
            }
        }
    }
}
