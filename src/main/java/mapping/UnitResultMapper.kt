package mapping

import course.model.Course
import course.model.Rating
import io.reactivex.rxjava3.functions.Function

/** The server's answer to a saved progress → the unit whose progress was saved. */
class UnitResultMapper(private val unit: Course, private val kind: Int) : Function<List<Rating>, Course> {

    override fun apply(ratings: List<Rating>): Course = unit
}
