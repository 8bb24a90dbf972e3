/*
 * Read-only pair of an integer score and its text label.
 */
package app.course.model

interface ScoreInfo {
    val score: Int
    val label: String
}
