/*
 * Stateless factory that returns a new UnifiedSearchFragment on each call.
 */
package app.screen.factories

import app.search.UnifiedSearchFragment

object ClientStateScreen :
    () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return UnifiedSearchFragment()
    }
}
