/*
 * Ways a unit can be completed, from browsing to uploads, plus unknown.
 */
package course.model

enum class ActionType {
    unknown,
    browse,
    checkbox,
    time,
    question,
    accept,
    upload,
    other,
    automatic
}
