/*
 * When invoked, copies the progress course and the model course this binder was built with onto a
 * countdown controller.
 */
package unit2

import kotlin.jvm.functions.Function1
import app.timer.CountdownController
import course.model.Course as ModelCourse
import course.progress.Course

class UnitBinder(
   private val course: Course,
   private val host: ModelCourse
) : Function1<CountdownController, Unit> {

   override fun invoke(controller: CountdownController) {

      controller.courseRef = this@UnitBinder.course
      controller.host = host
   }
}
