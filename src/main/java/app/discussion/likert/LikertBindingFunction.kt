/*
 * Binds an already inflated view to the likert scale binding, for use as a view binding delegate
 * factory.
 */
package app.discussion.likert

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionLikertScaleBinding

internal object LikertBindingFunction : (View) -> FragmentQuestionLikertScaleBinding {
    override fun invoke(view: View): FragmentQuestionLikertScaleBinding = FragmentQuestionLikertScaleBinding.bind(view)
}
