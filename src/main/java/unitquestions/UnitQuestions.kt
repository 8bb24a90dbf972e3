package unitquestions

import app.content.activeItems
import course.model.Course

object UnitQuestions {

    /** The unit's questions in use (null when it has none stored). */
    fun questionsOf(unit: Course): List<course.model.Unit>? = unit.activeItems()
}
