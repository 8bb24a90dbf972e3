/*
 * Holds one course unit as read from JSON. It covers identity and content type, status, score and
 * completion, file details, time limits and attempt counts. It also has the parts each kind of
 * unit may use: questions, captions, SCORM data, rules, ILT sessions and an assignment submission.
 * Only id is non-null, defaulting to 0.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import course.model.ContentType

class CourseUnitJson {
    @JvmField var id: Int = 0
    @JvmField var courseId: Int? = null
    @JvmField var name: String? = null
    @JvmField var type: ContentType? = null
    /**
     * Holds a plain string beside type, which is a parsed ContentType.
     */
    @JvmField var typeInternal: String? = null
    @JvmField var status: String? = null
    @JvmField var score: Float? = null
    @JvmField var comments: String? = null
    @JvmField var url: String? = null
    @JvmField var content: String? = null
    @JvmField var fileName: String? = null
    @JvmField var fileType: String? = null
    @JvmField var fileSize: Long? = null
    @JvmField var position: Int? = null
    @JvmField var completionStatus: String? = null
    @JvmField var completion: String? = null
    @JvmField var maxTimeAllowed: Int? = null
    @JvmField var attempts: Int? = null
    @JvmField var maxAttempts: Int? = null
    @JvmField var timeSpent: Long? = null
    /**
     * The unit can carry questions both as this string and as the parsed list below; both are
     * nullable.
     */
    @JvmField var encryptedQuestions: String? = null
    @JvmField var questions: MutableList<QuestionJson>? = null
    @JvmField var captions: CaptionsJson? = null
    /**
     * The SCORM data sits one level down, in ExtraJson's scorm string.
     */
    @JvmField var scorm: ExtraJson? = null
    @JvmField var rules: UnitRulesJson? = null
    @JvmField var ilt: MutableList<ILTSessionJson>? = null
    @JvmField var viewed: Boolean? = null
    @JvmField var downloadable: Boolean? = null
    @JvmField var assignment: AssignmentJson? = null
}
