/*
 * A Realm TerseUnit holding an optional id and a non-null name.
 */
package app.model4

import course.model.TerseUnit
import io.realm.RealmObject
import course.model.Identified

open class Reference(
    override var id: Int? = null,
    override var name: String = "",
) : RealmObject(), TerseUnit
