/*
 * Fragment factory that creates a DiscussionSingleFragment on each call. It gives the fragment a
 * SetDiscussionRef callback that holds the discussion summary passed at construction.
 */
package app.screen.factories

import app.discussion.model.DiscussionSummary
import app.discussion.ui.DiscussionSingleFragment
import app.discussion.ui.SetDiscussionRef

class DiscussionScreen(private val discussion: DiscussionSummary) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = DiscussionSingleFragment()
        fragment.onCreateCallback = SetDiscussionRef(
            fragment,
            discussion
        )
        return fragment
    }
}
