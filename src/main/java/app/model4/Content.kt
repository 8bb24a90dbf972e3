package app.model4

import course.model.CourseDetails
import io.realm.RealmObject
import course.model.Syllabus

/**
 * A SCORM unit's run-time data (ScormDb): the fields the launcher writes into the package's
 * student_name, student_id, suspend_data, lesson_location, lesson_status, total_time, objectives,
 * datafromlms and commit_url, and the package's extra data (objectives and interactions).
 */
open class Content : RealmObject(), CourseDetails {
    @JvmField var studentName: String? = null
    @JvmField var studentId: Int? = null
    @JvmField var suspendData: String? = null
    @JvmField var lessonLocation: String? = null
    @JvmField var lessonStatus: String? = null
    @JvmField var totalTime: String? = null
    @JvmField var objectives: Boolean? = null
    @JvmField var dataFromLms: String? = null
    @JvmField var commitUrl: String? = null
    @JvmField var module: Module? = null

    override fun getSuspendData() = suspendData

    override fun getStudentName() = studentName

    override fun getStudentId() = studentId

    override fun getLessonLocation() = lessonLocation

    override fun getLessonStatus() = lessonStatus

    override fun getTotalTime() = totalTime

    override fun getObjectives() = objectives

    override fun getDataFromLms() = dataFromLms

    override fun getCommitUrl() = commitUrl
}
