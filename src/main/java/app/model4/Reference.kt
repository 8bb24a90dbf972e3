package app.model4

import course.model.Identified
import io.realm.RealmObject

/**
 * Has no body: the constructor properties alone satisfy Identified.
 */
open class Reference(
    override var id: Int? = null,
    override var name: String = "",
) : RealmObject(), Identified
