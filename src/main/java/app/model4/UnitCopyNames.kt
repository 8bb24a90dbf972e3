package app.model4

// The stored unit's nested records under the names that ModelMapper's detached copy (toQuizJson) gives them.
typealias CompatibilityJson = TextValue
typealias AvailabilityDelayJson = ScoreEntry
typealias ExtraParamsJson = QuestionBank
typealias ExtraContentJson = Content
typealias AssignmentJson = CourseLink
typealias SubmissionJson = ContentRef
typealias IltJson = MultiSession
typealias IltInfoJson = Score
typealias SessionJson = LiveSession
typealias SessionRecurrenceJson = ToggleCounter
typealias SubSessionJson = Lesson2
