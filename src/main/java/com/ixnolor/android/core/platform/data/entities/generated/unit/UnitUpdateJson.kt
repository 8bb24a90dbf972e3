/*
 * Carries one update to a unit. It covers status, score, attempts, the completed, viewed and
 * active flags, time spent and elapsed, and percent complete. It also carries a reply with its
 * input mode and attachment id, SCORM data in extra, and per-question answers.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.InputMode
import course.model.OutcomeStatus

class UnitUpdateJson {
    @JvmField var id: Int? = null
    @JvmField var unitId: Int? = null
    @JvmField var title: String? = null
    @JvmField var status: OutcomeStatus? = null
    @JvmField var score: Float? = null
    @JvmField var attempts: Int? = null
    @JvmField var completed: Boolean? = null
    @JvmField var nodes: MutableList<Any>? = null
    @JvmField var extra: ExtraJson? = null
    @JvmField var viewed: Boolean? = null
    @JvmField var timeSpent: Long? = null
    @JvmField var active: Boolean? = null
    @JvmField var timeElapsedMs: Int? = null
    /**
     * This timestamp is an Int, while timeSpent and the other timestamps in these classes are
     * Long.
     */
    @JvmField var timestamp: Int? = null
    @JvmField var percentComplete: Float? = null
    @JvmField var type: InputMode? = null
    @JvmField var reply: String? = null
    @JvmField var attachmentId: Int? = null
    @JvmField var questions: List<QuestionUpdateJson>? = null
}
