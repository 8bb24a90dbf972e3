package course.model

/**
 * One rule of a prerequisite group: the course that must be completed (null: the rule is
 * skipped). A denied access state carries the groups as prerequisites.
 */
interface PrerequisiteRule : Counts {
    fun getCourseId(): Int?
}
