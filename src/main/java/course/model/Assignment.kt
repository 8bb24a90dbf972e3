package course.model

/**
 * attempts is nullable while maxAttempts is not; download state, position, due date, lock and
 * enabled flags are settable.
 */
interface Assignment {
    val groupId: Int
    fun index(): Int
    fun description(): String
    fun code(): String
    fun label(): String
    fun status(): String
    fun maxAttempts(): Int
    fun attempts(): Int?
    fun createdAt(): Long?
    fun isExpired(): Boolean
    fun weight(): Int?
    fun priority(): Int
    fun isSubmitted(): Boolean
    fun isGraded(): Boolean
    fun isPublic(): Boolean?
    fun isReady(): Boolean
    fun setTitle(title: String)
    fun setDescription(description: String)
    fun setUrl(url: String)
    fun setLabel(label: String)
    fun setDownloadState(state: DownloadState)
    fun downloadState(): DownloadState
    fun setPosition(position: Int?)
    fun setDueDate(dueDate: Long?)
    fun setLocked(isLocked: Boolean?)
    fun setEnabled(isEnabled: Boolean)
    fun isVisible(): Boolean
}
