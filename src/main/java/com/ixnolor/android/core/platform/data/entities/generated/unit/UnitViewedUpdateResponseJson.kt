/*
 * Returns the unit and course ids of a viewed update with a success flag.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class UnitViewedUpdateResponseJson {
    @JvmField var unitId: Int? = null
    @JvmField var courseId: Int? = null
    @JvmField var success: Boolean? = null
}
