package app.screen.factories

import androidx.fragment.app.Fragment
import app.discussion.DiscussionEditFragment

/** The edit screen (Route.DISCUSSION_EDIT) for a new topic. */
object EmptyTopicFactory : () -> Fragment {
    override fun invoke(): Fragment = DiscussionEditFragment()
}
