package course.model

/**
 * A SCORM unit's stored run-time data, as the SCORM launcher hands it to the package: the
 * student's name and id, the suspend data, the lesson location and status, the total time, whether
 * objectives are on, the data from the LMS and the URL that commits the data back.
 */
interface CourseDetails {
    fun getSuspendData(): String?
    fun getStudentName(): String?
    fun getStudentId(): Int?
    fun getLessonLocation(): String?
    fun getLessonStatus(): String?
    fun getTotalTime(): String?
    fun getObjectives(): Boolean?
    fun getDataFromLms(): String?
    fun getCommitUrl(): String?
}
