/*
 * Names one test to start by its id, unit id, file name and file type.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

class InitiateTestJson {
    @JvmField var id: Int? = null
    @JvmField var unitId: Int? = null
    @JvmField var fileName: String? = null
    @JvmField var fileType: String? = null
}
