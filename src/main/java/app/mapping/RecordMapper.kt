package app.mapping

import app.model3.CourseEntity
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import course.progress.Course
import io.reactivex.rxjava3.functions.Function

/** Mappers of the stored courses and of a message deletion's answer. */
@Suppress("UNCHECKED_CAST")
object RecordMapper {
    /** The stored courses, handed on as the courses they are. */
    @JvmField
    val COURSE_LIST = SourceFactory(11) as Function<List<CourseEntity>, List<Course>>

    /** Whether the server deleted the message. */
    @JvmField
    val MESSAGE_DELETED = TrackFactory(10) as Function<SimpleSuccessResponseJson, Boolean>
}
