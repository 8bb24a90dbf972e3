/*
 * Turns an inflated view into its submit-button binding, so a view-binding delegate can take it as
 * a function object.
 */
package app.question

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionSubmitButtonBinding

internal object SubmitButtonBindFunction : (View) -> FragmentQuestionSubmitButtonBinding {
    override fun invoke(view: View): FragmentQuestionSubmitButtonBinding {
        return FragmentQuestionSubmitButtonBinding.bind(view)
    }
}
