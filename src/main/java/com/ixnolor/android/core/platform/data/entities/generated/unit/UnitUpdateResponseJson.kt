package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.ixnolor.android.core.domain.entities.unit.UnitUpdateResponse
import course.model.CompletionStatus
import course.model.ResponseStatus

/** The server's answer to one submitted unit update, as the send chain hands it on (a unit's response status). */
class UnitUpdateResponseJson : UnitUpdateResponse, ResponseStatus {
    @JvmField var success: Boolean? = null
    @JvmField var status: String? = null
    @JvmField var score: Float? = null
    @JvmField var completionStatus: String? = null

    override fun code(): String = status.orEmpty()
    override val message: String get() = ""
    override fun isSuccess(): Boolean = success == true
    override fun status(): CompletionStatus = CompletionStatus.values().firstOrNull { it.name == (completionStatus ?: status) } ?: CompletionStatus.unknown
    override fun progress(): Float? = score
    override fun retryCount(): Int? = null
    override fun httpCode(): Int? = null
}
