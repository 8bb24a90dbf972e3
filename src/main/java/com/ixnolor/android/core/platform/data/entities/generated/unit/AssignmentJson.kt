package com.ixnolor.android.core.platform.data.entities.generated.unit

/** An assignment unit's part as ModelMapper.toQuizJson writes it: the learner's submission. */
class AssignmentJson {
    @JvmField var submission: SubmissionJson? = null
}

/** The learner's reply: its status (the stored reply's kind, read as its input type: textbox or file) and its text. */
class SubmissionJson {
    @JvmField var status: String? = null
    @JvmField var text: String? = null
}
