/*
 * Stateless factory that returns a new ClientTooOldFragment on each call.
 */
package app.screen.factories

import app.versioncheck.ClientTooOldFragment

object ClientTooOldScreen :
    () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return ClientTooOldFragment()
    }
}
