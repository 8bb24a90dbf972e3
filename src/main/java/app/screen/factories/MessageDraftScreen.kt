/*
 * Fragment factory that builds a MessageSendFragment. It attaches a DraftSaver holding the given
 * draft as the fragment's onCreateCallback.
 */
package app.screen.factories

import androidx.fragment.app.Fragment
import messages.model.Draft
import app.message.compose.DraftSaver
import app.message.compose.MessageSendFragment

 class MessageDraftScreen( val draft: Draft) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val fragment = MessageSendFragment()
        fragment.onCreateCallback = DraftSaver(fragment, draft)
        return fragment
    }
}
