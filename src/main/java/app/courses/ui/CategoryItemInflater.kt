/*
 * Inflates a new category header row from reusable_item_course_category with the fragment's
 * context. It attaches the row to no parent and returns its CourseCategoryBinding.
 */
package app.courses.ui

import android.view.LayoutInflater
import binding.CourseCategoryBinding
import com.ixnolor.android.application.R

class CategoryItemInflater internal constructor(private val fragment: CourseListFragment) : Function0<CourseCategoryBinding> {
    override fun invoke(): CourseCategoryBinding {
        return CourseCategoryBinding.bind(LayoutInflater.from(fragment.context).inflate(R.layout.reusable_item_course_category, null, false))
    }

}
