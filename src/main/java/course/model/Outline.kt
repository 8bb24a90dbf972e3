/*
 * A session outline: its nullable list of session slots and its nullable grade.
 */
package course.model

interface Outline {
    fun getSessions(): List<SessionSlot>?
    fun getGrade(): ScoreInfo?
}
