/*
 * Reports a unit of a course as viewed, with a Long viewedAt time.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class UnitViewedUpdateJson {
    @JvmField var unitId: Int? = null
    @JvmField var courseId: Int? = null
    @JvmField var viewedAt: Long? = null
}
