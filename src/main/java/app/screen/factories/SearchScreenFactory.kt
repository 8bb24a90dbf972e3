package app.screen.factories

import androidx.fragment.app.Fragment
import app.messagefolder.MessageListFragment

/** The messages tab (Route.MESSAGES): a new MessageListFragment on each call. */
object SearchScreenFactory : () -> Fragment {
    override fun invoke(): Fragment = MessageListFragment()
}
