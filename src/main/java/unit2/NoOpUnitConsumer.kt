/*
 * A Function1 over the course model whose invoke has an empty body.
 */
package unit2

import kotlin.jvm.functions.Function1
import course.model.Course as ModelCourse

/**
 * Intentionally does nothing
 */
object NoOpUnitConsumer : Function1<ModelCourse, Unit> {

   override fun invoke(p1: ModelCourse) {}
}
