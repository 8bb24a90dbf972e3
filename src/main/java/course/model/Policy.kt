package course.model

/**
 * A unit's options (stored as UnitOptionsDb, app.model4.UserProfile), under the names its callers
 * read. Every value is nullable: null means the server did not send it, which callers tell apart
 * from false.
 */
interface Policy {
    /** The content host of a video or document (youtube, vimeo, file, tincan, ...). */
    val provider: String?
    val packagePath: String?
    val url: String?
    val format: String?
    val code: String?
    /** "on" when a video must be watched for its time limit. */
    val timeLimitSetting: String?
    val retakeCondition: ReleaseCondition?
    val allowRetake: Boolean?
    val isRetakeAllowed: Boolean?
    val isTestDisabled: Boolean?
    val isRandomized: Boolean?
    val isMultipleOneAllowed: Boolean?
    /** A test password is set. */
    val enabled: Boolean?
    val unlimitedAttempts: Boolean?
    val limitedAttempts: Boolean?
    val maxAttempts: Int?
    val freeNavigation: Boolean?
    val submitEachAnswer: Boolean?
    val checkAnswers: Boolean?
    val mandatory: Int?
    val viewTracking: Boolean?
    val ubcViewingReport: Boolean?
    val availability: AvailabilityRule?

    /**
     * The points a free-text answer must reach to count as right (QuestionAnswerValidator): the
     * question's points. Null on a unit's options and on a question the server gave no points.
     */
    fun maxPoints(): Int?
}
