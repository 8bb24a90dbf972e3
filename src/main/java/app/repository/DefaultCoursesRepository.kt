package app.repository

import app.api.ApiV2Service
import app.database.CoursesDatabase
import app.model3.CourseEntity
import app.mapper.toUnit
import app.model4.Quiz2
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import io.reactivex.rxjava3.core.Observable

/**
 * CoursesRepository over the API and the courses database: a refresh stores the server's courses
 * (a stored course is updated in place, SyncCoursesTransaction's rule) and then reads them back.
 */
class DefaultCoursesRepository(private val api: ApiV2Service, private val db: CoursesDatabase) : CoursesRepository {

    override fun getCourses(refresh: Boolean): Observable<List<CourseEntity>> =
        if (!refresh) db.loadCourses()
        else api.getCourses()
            .flatMap { courses -> db.saveCourses(courses.map { toEntity(it) }) }
            .flatMap { db.loadCourses() }

    override fun fetchUnit(courseId: Int, unitId: Int): Observable<Unit> =
        api.getCourseUnit(courseId, unitId).flatMap { db.insertUnits(listOf(it.toUnit())).map { } }

    /** The stored form of a course the server sent, with its units' ids, names, kinds and completion rules (the player completes a unit by them). */
    private fun toEntity(json: CourseJson) = CourseEntity().also { course ->
        course.id = json.id
        course.name = json.name
        course.title = json.getTitle()
        course.code = json.code
        course.description = json.description.orEmpty()
        course.categoryId = json.categoryId
        course.categoryName = json.categoryName
        course.image = json.avatar
        course.status = json.completionStatus
        course.setProgressAlias(json.completionPercentage)
        course.locked = json.locked
        course.language = json.language
        course.setUnits(json.units.orEmpty().map { unit ->
            Quiz2().also {
                it.id = unit.id
                it.name = unit.name
                it.typeActual = unit.type?.toString()
                it.completionStatusName = unit.status
                it.completion = unit.completion
                it.maxTimeAllowed = unit.maxTimeAllowed
            }
        })
    }
}
