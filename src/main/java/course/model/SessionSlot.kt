package course.model

/**
 * A session of an instructor-led unit (stored as ILTMultisessionDb, app.model4.LiveSession): where
 * and when it meets, its capacity and who leads it; slotList holds its dates (LessonItem).
 */
interface SessionSlot {
    fun getId(): Int
    fun getName(): String?
    fun getDescription(): String?
    val locationValue: String?
    val timezoneId: String?
    val maxCapacityValue: Int?
    val minCapacityValue: Int?
    var capacityValue: Int?
    val attendeeCountValue: Int?
    val meetingUrlValue: String?
    val statusEnum: SessionFormat?
    val hostOrNull: NamedEntity?
    var organizerOrNull: ScoreRecord?
    val slotList: List<LessonItem>
}
