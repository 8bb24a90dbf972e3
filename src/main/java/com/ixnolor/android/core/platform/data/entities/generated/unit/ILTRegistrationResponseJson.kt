package com.ixnolor.android.core.platform.data.entities.generated.unit

class ILTRegistrationResponseJson {
    @JvmField var event_id: Int? = null
    @JvmField var success: Boolean? = null
    @JvmField var registered: Boolean? = null
    @JvmField var message: String? = null
}
