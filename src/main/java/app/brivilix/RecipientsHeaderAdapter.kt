/*
 * Binds each section header of the recipient list: it sets the title, resolves the name and
 * chooses the background.
 */
package app.brivilix

import androidx.core.content.ContextCompat
import app.messages.recipients.RecipientAdapter
import app.messages.recipients.RecipientItemViewModel
import app.recorder.HeaderAdapter
import com.ixnolor.android.application.R
import binding.ReusableUsersSectionBinding

class RecipientsHeaderAdapter(
    private val fragment: BriviLixFragment,
    recipientsAdapter: RecipientAdapter,
    headerBindingFactory: HeaderBindingFactory
) : HeaderAdapter<RecipientItemViewModel, ReusableUsersSectionBinding>(
    recipientsAdapter, headerBindingFactory
) {

    override fun bindHeader(
        headerBinding: ReusableUsersSectionBinding,
        header: RecipientItemViewModel?,
        position: Int,
        sectionIndex: Int
    ) {
        // The title is set before the context check, so it is still updated when the fragment is
        // detached, while the background is left as it was.
        headerBinding.sectionTitleText.text = header?.name
        val context = fragment.context ?: return
        header?.resolveName(context)
        // Headers with an id below -2 get the gradient background.
        headerBinding.rootLayout.background =
            if ((header?.id ?: 0) < -2) {
                ContextCompat.getDrawable(context, R.drawable.gradient_vert_white_trans)
            } else {
                null
            }
    }

}
