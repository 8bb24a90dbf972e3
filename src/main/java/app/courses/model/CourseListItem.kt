package app.courses.model

import model.Course

/** A row of the course list: a course, or the header over a run of courses of one category. */
sealed class CourseListItem {
    abstract val id: Int

    /** [drawn]: what the course's row draws, as it stood when the list came (a stored course is updated in place). */
    data class CourseItem(val course: Course, private val drawn: List<Any?> = listOf(course.name, course.description,
        course.progress, course.completionStatus, course.imageUrl, course.unavailable)) : CourseListItem() {
        override val id: Int get() = course.id
    }

    data class CategoryItem(val category: CategoryHeader) : CourseListItem() {
        override val id: Int get() = category.id
    }
}

/** The category header of the run that [course] starts. */
data class CategoryHeader(val id: Int, val name: String?) {
    constructor(course: Course) : this(course.categoryId ?: 0, course.categoryName)
}
