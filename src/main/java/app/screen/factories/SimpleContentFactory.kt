package app.screen.factories

import androidx.fragment.app.Fragment
import app.discussion.list.DiscussionListFragment

/** The discussions tab (Route.DISCUSSIONS): a new DiscussionListFragment on each call. */
object SimpleContentFactory : () -> Fragment {
    override fun invoke(): Fragment = DiscussionListFragment()
}
