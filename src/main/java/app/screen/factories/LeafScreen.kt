/*
 * Stateless factory that returns a new AdminViewFragment on every invocation.
 */
package app.screen.factories

import admin.stats.AdminViewFragment

object LeafScreen : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return AdminViewFragment()
    }
}
