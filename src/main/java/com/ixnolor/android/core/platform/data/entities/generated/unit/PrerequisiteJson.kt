package com.ixnolor.android.core.platform.data.entities.generated.unit

class PrerequisiteJson {
    @JvmField var id: Int? = null
    @JvmField var name: String? = null
    @JvmField var type: String? = null
}
