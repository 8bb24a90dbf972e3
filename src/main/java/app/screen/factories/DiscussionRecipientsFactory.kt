/*
 * Builds the discussion audience picker screen, returning a new BriviLixFragment on every call.
 */
package app.screen.factories

import androidx.fragment.app.Fragment
import recipients.BriviLixFragment

/** The discussion audience picker (Route.DISCUSSION_RECIPIENTS). */
object DiscussionRecipientsFactory : () -> Fragment {
    override fun invoke(): Fragment = BriviLixFragment()
}
