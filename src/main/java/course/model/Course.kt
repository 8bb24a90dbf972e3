package course.model

/**
 * Only open state and completion status have setters; most flags are nullable, but isOpen is not.
 */
interface Course {
    val id: Int
    fun slug(): String
    val name: String
    fun description(): String
    fun subtitle(): String
    fun code(): String
    fun language(): String
    fun rating(): Float?
    fun duration(): Int?
    fun level(): Int?
    fun unitKind(): UnitKind
    fun actionType(): ActionType
    fun contentType(): ContentType
    fun policy(): Policy
    fun details(): DetailsHolder
    fun reply(): Reply
    fun labelled(): Labelled
    fun capacity(): Int?
    fun getCompletionStatus(): CompletionStatus?
    fun isExcluded(): Boolean?
    fun rank(): Int?
    fun weight(): Int?
    fun isHidden(): Boolean?
    fun isArchived(): Boolean?
    fun isPublished(): Boolean?
    fun isFeatured(): Boolean?
    fun isFree(): Boolean?
    fun isOpen(): Boolean
    fun setOpen(open: Boolean)
    fun isLocked(): Boolean?
    fun outline(): Outline
    fun url(): String
    fun availabilityDelay(): AvailabilityDelay
    fun order(): Int?
    fun sortOrder(): Int?
    fun units(): List<Unit>
    fun sections(): List<Unit>
    fun setCompletionStatus(status: CompletionStatus)
}
