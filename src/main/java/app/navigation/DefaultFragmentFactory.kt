/*
 * Supplies a fragment factory that returns a new, plain Fragment on every call.
 */
package app.navigation

import androidx.fragment.app.Fragment

object DefaultFragmentFactory : () -> Fragment {
    override fun invoke(): Fragment = Fragment()
}
