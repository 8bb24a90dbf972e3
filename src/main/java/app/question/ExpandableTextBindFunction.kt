/*
 * Turns an inflated view into its expandable-text question binding, so a view-binding delegate can
 * take it as a function object.
 */
package app.question

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding

internal object ExpandableTextBindFunction : (View) -> FragmentQuestionExpandableTextBinding {
    override fun invoke(view: View): FragmentQuestionExpandableTextBinding {
        return FragmentQuestionExpandableTextBinding.bind(view)
    }
}
