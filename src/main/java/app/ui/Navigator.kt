package app.ui

import course.model.AnswerSet
import course.model.InputMode
import course.model.OutcomeStatus
import course.model.ResponseStatus
import course.model.Syllabus
import course.model.Unit

/**
 * Navigation component that opens flows.
 */
interface Navigator {
    /**
     * Result of a flow, either a [Success] or a [Failure].
     *
     * @property value Optional result delivered by the flow.
     */
    sealed class Outcome(val value: ResponseStatus?) {
        /**
         * Success always passes a non-null ResponseStatus, so value is null only for Failure.
         */
        class Success(value: ResponseStatus) : Outcome(value)
        /**
         * Failure passes null to Outcome, so read the cause from error, not value. FlowFactory's
         * onSuccess takes any Outcome, so it can receive a Failure and callers must check the
         * type.
         */
        class Failure(val error: Throwable) : Outcome(null)
    }

    /**
     * Factory for creating [Navigator] instances bound to a flow.
     */
    fun interface FlowFactory {
        /**
         * Creates a new [Navigator] for the flow.
         *
         * @param flowId Flow identifier.
         * @param onSuccess Receives the flow's [Outcome].
         */
        fun create(
            flowId: Int,
            onSuccess: (Outcome) -> kotlin.Unit,
            onComplete: () -> kotlin.Unit
        ): Navigator
    }

    /**
     * Opens a flow identified by [flowId].
     */
    fun open(
        flowId: Int,
        syllabus: Syllabus?,
        contextData: Map<String, Any>?
    )

    /**
     * Opens a flow identified by [flowId], with an [actionDescription] and a [contextId].
     */
    fun openWith(
        flowId: Int,
        actionDescription: InputMode,
        contextId: String?,
        flags: Int?,
        contextData: Map<String, Any>?
    )

    /**
     * Opens a flow with further options.
     */
    fun openWithOptions(
        levelCode: Int,
        flowFlags: Int,
        requiredAccess: OutcomeStatus,
        alertText: Boolean,
        overlayFlags: Float?,
        advisoryText: List<Unit>? = null,
        bannerText: List<AnswerSet>? = null,
        sessionId: Map<String, Any>? = null,
        idAsset: Syllabus? = null,
    )
}
