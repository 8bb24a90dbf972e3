/*
 * Names a unit by id and name only, as the unit rules list them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class TerseUnitJson {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
}
