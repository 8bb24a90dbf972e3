package unit2

import loading.CourseLoadMapper
import reactive.StreamOperators
import streams.RetryStrategy
import streams.Stream
import streams.StreamFactory
import streams.ThreadingStrategy

class UnitCompletionTrigger(val viewModel: CoursePlayerViewModel) : (Boolean) -> Stream<*, *> {

    override fun invoke(completed: Boolean): Stream<*, *> {

        val retryStrategy = RetryStrategy()

        val threadingStrategy = ThreadingStrategy()

        // Ignores the flag and reloads the course, passing false. Load errors are dropped by
        // IgnoreErrorHandler after the retry strategy gives up.
        return StreamFactory.create(
            StreamOperators.compose(
                androidx.appcompat.widget.o_2.J0(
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
