package app.mapping

import app.model4.Quiz2
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson
import course.progress.Course
import course.model.CourseUnit
import io.reactivex.rxjava3.functions.Function

/** Mappers of CourseUnitRepository's stored tests and server units. */
object CourseMapper {
    /** The stored tests, handed on as they are (a null list passes through). */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val UNIT_LIST = SourceFactory(11) as Function<List<Quiz2>, List<Quiz2>>

    /** A unit from the server, wrapped for the steps that take an optional unit. */
    @JvmField
    val UNIT_DETAILS = Function<CourseUnit, Nullable<CourseUnit>> { Nullable(it) }

    /** The server's course, handed on as the course it is (its units, rules and progress as sent). */
    @JvmField
    val SERVER_COURSE = Function<CourseJson, Course> { it }
}
