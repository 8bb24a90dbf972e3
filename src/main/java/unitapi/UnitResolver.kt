package unitapi

import access.CourseAccessReason
import app.timer.SimpleUnitFragment
import app.timer.UnitFragment
import course.model.AccessState
import course.model.Assignment
import course.model.Course
import courses.CourseInfo

/** Picks the page that shows a unit, or the page that says why it can't be shown. */
interface UnitResolver {
    fun notFoundError(): SimpleUnitFragment
    fun statusError(status: AccessState): SimpleUnitFragment
    fun internalError(): SimpleUnitFragment
    fun downloadError(): SimpleUnitFragment
    fun accessError(reason: CourseAccessReason?): SimpleUnitFragment
    fun htmlContentError(): SimpleUnitFragment
    fun vimeoPrivateError(): SimpleUnitFragment
    fun decompressionError(): SimpleUnitFragment
    fun defaultError(): SimpleUnitFragment
    fun networkError(): SimpleUnitFragment

    /** [course] is the unit, [item] its downloaded content. */
    fun resolve(unit: CourseInfo, course: Course?, item: Assignment?): UnitFragment
}
