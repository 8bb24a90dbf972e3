package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.ixnolor.android.core.domain.entities.unit.UnitUpdateResponse

class UnitUpdateResponseJson : UnitUpdateResponse {
    @JvmField var success: Boolean? = null
    @JvmField var status: String? = null
    @JvmField var score: Float? = null
    @JvmField var completionStatus: String? = null
}
