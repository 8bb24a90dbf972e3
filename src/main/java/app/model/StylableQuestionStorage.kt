package app.model

/** One question of a test unit, as the test screen pages through them. */
typealias StylableQuestionStorage = course.model.Unit
