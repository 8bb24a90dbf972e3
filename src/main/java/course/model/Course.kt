package course.model

/**
 * A course unit as its callers read it (stored as CourseUnitDb, app.model4.Quiz2). Most values are
 * nullable: null means the server did not send them. isOpen-style setters exist only where callers
 * write.
 */
interface Course {
    val id: Int
    val name: String?
    /** The unit's kind as the server names it (typeInternal). */
    val unitKind: UnitKind?
    /** The content type the server declared (typeActual); null or unknown means infer it. */
    val declaredType: ContentType?
    /** The unit's content: HTML or a Base64 form of it (dataInternal). */
    val source: String?
    /** The unit's options (UnitOptionsDb). */
    val policy: Policy?
    val fileName: String?
    /** The questions as decrypted on the device. */
    val itemList: MutableList<Unit>
    /** The questions as the server sent them in plain text. */
    val modernItemList: MutableList<Unit>
    fun setShuffleEnabled(enabled: Boolean)
    val attemptCount: Int?
    /** How the unit is completed (browse, time, question, ...). */
    val actionType: ActionType?
    val completionMessageText: String?
    /** A section divider: not a unit of its own. */
    val isShowScore: Boolean?
    /** False while only the unit's summary is stored (a temporary unit). */
    fun isComplete(): Boolean
    val timeLimitValue: Int?
    val timeLimit: Int?
    val link: Labelled?
    var completionStatus: CompletionStatus?
    fun isExcluded(): Boolean?

    /** Seconds a unit completed by time must be shown (its time setting; 0 when it has none). */
    fun getDurationSeconds(): Int

    /** Whether the course needs this unit done to be complete (the options' mandatory flag). */
    fun isMandatory(): Boolean?

    /** How far the learner got with the unit (its stored completion). */
    fun getAttemptStatus(): CompletionStatus?

    /** The attempts an instructor-led unit allows (its options' maxAttempts). */
    val maxAttemptsValue: Int? get() = policy?.maxAttempts

    /** The test's or survey's questions as the server sent them (encrypted); null while only the unit's row is stored. */
    val summary: String? get() = null

    /** When the unit becomes available (delay_availability). */
    val availabilityDelay: AvailabilityDelay? get() = null

    /** The score in percent that passes the test or survey (its completion threshold); null when it sets none. */
    fun getPassingScore(): Int?
}
