/*
 * Inflates a section-header binding from the fragment's context, with no parent and not attached
 * to one.
 */
package app.brivilix

import android.view.LayoutInflater
import binding.ReusableUsersSectionBinding

class HeaderBindingFactory(
    private val fragment: BriviLixFragment
): () -> ReusableUsersSectionBinding {
    override fun invoke(): ReusableUsersSectionBinding =
        ReusableUsersSectionBinding.inflate(LayoutInflater.from(fragment.context), null, false)

}
