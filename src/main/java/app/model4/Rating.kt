package app.model4

import course.model.Prerequisite
import io.realm.RealmObject
import course.model.Counts

/**
 * A stored prerequisite (PrerequisiteDb). Every field is optional and reads null until set.
 */
open class Rating(
    override var score: Int? = null,
    override var label: String? = null,
    override var weight: Int? = null,
) : RealmObject(), Prerequisite
