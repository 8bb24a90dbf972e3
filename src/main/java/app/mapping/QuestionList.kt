package app.mapping

import course.model.Course

/** The test unit's questions, in the order the test shows them. */
fun Course.questionList(): List<course.model.Unit>? = itemList
