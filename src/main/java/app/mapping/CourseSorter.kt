package app.mapping

import app.courses.ui.CourseListViewModel.SortOrder
import model.Course

/**
 * The course list's order: NAME by name, STATUS by progress (most done first), CATEGORY by
 * category and then by name, DATE (last accessed) keeps the server's order.
 */
object CourseSorter {

    @JvmStatic
    fun sort(courses: List<Course>, sort: SortOrder): List<Course> = when (sort) {
        SortOrder.NAME -> courses.sortedBy { it.name?.lowercase() }
        SortOrder.DATE -> courses
        SortOrder.STATUS -> courses.sortedByDescending { it.progress ?: 0 }
        SortOrder.CATEGORY -> courses.sortedWith(compareBy<Course>({ it.categoryName?.lowercase() }, { it.name?.lowercase() }))
    }
}
