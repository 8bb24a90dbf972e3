package app.mapping

import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import course.model.CourseUnit
import data.repository.CourseUnitRepository
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

// The repositories' steps that capture values, under the merged classes' names the repositories
// call them by.

/**
 * A unit loaded from the server for [courseId]: a server unit that does not say its course gets
 * [courseId], so the stored copy is found under it.
 */
@Suppress("UNUSED_PARAMETER")
fun TrackFactory(repository: CourseUnitRepository, courseId: Int, kind: Int): Function<Nullable<CourseUnit>, Nullable<CourseUnit>> =
    Function { unit ->
        val json = unit.value as? CourseUnitJson
        if (json != null && json.courseId == null) {
            json.courseId = courseId
        }
        unit
    }

/**
 * A refresh error that ends the stream quietly when [storedFound] is set (the stored copy was
 * already shown); otherwise the error goes on.
 */
@Suppress("UNUSED_PARAMETER")
fun SourceFactory(storedFound: Ref.BooleanRef, kind: Int): Predicate<Throwable> =
    Predicate { error ->
        if (!storedFound.element) {
            throw error
        }
        true
    }
