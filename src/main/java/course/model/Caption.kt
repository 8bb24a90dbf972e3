package course.model

/**
 * An assignment of a unit (stored as AssignmentDb, app.model4.CourseLink): its position, its
 * caption and the learner's reply (target).
 */
interface Caption {
    var position: Int?
    var caption: String?
    var target: Question?
}
