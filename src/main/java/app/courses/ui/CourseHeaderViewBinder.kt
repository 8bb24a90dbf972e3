/*
 * Binds a category header row by writing the category's name into its courseCategory text.
 */
package app.courses.ui

import androidx.viewbinding.ViewBinding
import app.courses.model.CourseListItem
import app.recorder.ItemViewBinder
import binding.CourseCategoryBinding

class CourseHeaderViewBinder(adapter: CoursesAdapter, inflater: CategoryItemInflater) : ItemViewBinder(adapter, inflater) {
    override fun onBindViewHolder(headerBinding: ViewBinding, item: Any?, position: Int, viewType: Int) {
        val viewBinding = headerBinding as CourseCategoryBinding
        // A null item or a null category leaves the text empty. A non-null item that is not a
        // CategoryItem makes the cast throw.
        viewBinding.courseCategory.text = (item as CourseListItem.CategoryItem?)?.category?.name
    }
}
