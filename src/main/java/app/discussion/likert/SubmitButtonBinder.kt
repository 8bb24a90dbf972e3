/*
 * Binds an already inflated view to the submit button binding, for use as a view binding delegate
 * factory.
 */
package app.discussion.likert

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding

internal object SubmitButtonBinder : (View) -> FragmentQuestionSubmitButtonBinding {
    override fun invoke(view: View): FragmentQuestionSubmitButtonBinding = FragmentQuestionSubmitButtonBinding.bind(view)
}
