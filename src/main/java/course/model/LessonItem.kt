package course.model

/**
 * One date of an instructor-led session (stored as ILTSessionDb, app.model4.Lesson2), under the
 * names the session list reads. Times are in seconds; a registered count of -1 means not counted.
 */
interface LessonItem {
    val id: Int
    val lessonId: Int?
    val name: String?
    val description: String?
    val title: String?
    val location: String?
    /** The session's colour, as "#rrggbb". */
    val color: String?
    val format: SessionFormat?
    val startTime: Int?
    val endTime: Int?
    val seatsLeft: Int?
    val registeredCount: Int?
    val capacity: Int?
    val instructor: NamedEntity?
    fun sortOrder(): Int?
}
