/*
 * Binds an already inflated view to the expandable question text binding, for use as a view
 * binding delegate factory.
 */
package app.discussion.likert

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionExpandableTextBinding

internal object ExpandableTextBinder : (View) -> FragmentQuestionExpandableTextBinding {
    override fun invoke(view: View): FragmentQuestionExpandableTextBinding = FragmentQuestionExpandableTextBinding.bind(view)
}
