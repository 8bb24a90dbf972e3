/*
 * Four item kinds; valueOf and name use exactly these lowercase spellings.
 */
package app.course.model

enum class ItemType {
    message, discussion, assignment, testevidence
}
