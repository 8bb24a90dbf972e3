package app.screen.factories

import androidx.fragment.app.Fragment
import app.brivilix.BriviLixFragment
import app.brivilix.SetDraftAction
import app.messages.model.Draft

/** The recipients picker (Route.MESSAGE_RECIPIENTS) for [draft]: the fragment takes the draft when created. */
class MessageDraftFactory(private val draft: Draft) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = BriviLixFragment()
        fragment.onCreateCallback = SetDraftAction(fragment, draft)
        return fragment
    }
}
