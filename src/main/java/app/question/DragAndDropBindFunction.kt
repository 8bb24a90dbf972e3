/*
 * Turns an inflated fragment view into its drag-and-drop layout binding, so a view-binding
 * delegate can take it as a function object.
 */
package app.question

import android.view.View
import com.ixnolor.android.application.databinding.FragmentQuestionDragAndDropBinding

internal object DragAndDropBindFunction : (View) -> FragmentQuestionDragAndDropBinding {
    override fun invoke(view: View): FragmentQuestionDragAndDropBinding {
        return FragmentQuestionDragAndDropBinding.bind(view)
    }
}
