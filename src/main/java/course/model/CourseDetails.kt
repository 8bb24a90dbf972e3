package course.model

/**
 * Syllabus, overview, welcome and goals have setters; the other text fields are read-only.
 */
interface CourseDetails {
    fun isVisible(): Boolean?
    fun header(): String
    fun intro(): String
    fun footer(): String
    fun goals(): String
    fun notes(): String
    fun overview(): String
    fun welcome(): String
    fun credits(): Int?
    fun syllabus(): Syllabus
    fun setSyllabus(syllabus: Syllabus)
    fun setOverview(overview: String)
    fun setWelcome(welcome: String)
    fun setGoals(goals: String)
}
