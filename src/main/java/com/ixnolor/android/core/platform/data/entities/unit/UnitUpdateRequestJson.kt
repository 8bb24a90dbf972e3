/*
 * Wraps a nullable list of UnitUpdateJson entries in the field units.
 */
package com.ixnolor.android.core.platform.data.entities.unit

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson

class UnitUpdateRequestJson {
    @JvmField var units: List<UnitUpdateJson>? = null
}
