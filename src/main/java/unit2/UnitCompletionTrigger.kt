/*
 * Builds a stream that reloads the units of the state's course and ignores the incoming flag. The
 * repository load for courseId is mapped by CourseLoadMapper and wrapped with a retry strategy.
 * The result is then composed with a threading strategy. Errors are passed to IgnoreErrorHandler,
 * which discards them. New strategy objects are created on every call.
 */
package unit2

import app.rx2.n
import loading.CourseLoadMapper
import reactive.StreamOperators
import streams.RetryStrategy
import streams.Stream
import streams.StreamFactory
import streams.ThreadingStrategy
import course.model.Course as CourseUnit

class UnitCompletionTrigger(val viewModel: CoursePlayerViewModel) : (Boolean) -> Stream<List<CourseUnit>> {

    override fun invoke(completed: Boolean): Stream<List<CourseUnit>> {

        val retryStrategy = RetryStrategy()

        val threadingStrategy = ThreadingStrategy()

        return StreamFactory.create(
            StreamOperators.compose(
                RetryStrategy.retry(
                    viewModel.repository.loadCourse(viewModel.state.courseId,
                        false
                    )
                        .n(CourseLoadMapper(viewModel, 6)),
                    retryStrategy
                ),
                threadingStrategy
            ),
            IgnoreErrorHandler.instance
        )
    }
}
