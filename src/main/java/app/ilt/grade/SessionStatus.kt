/*
 * Lists the five states a session card can show; only the passed and not-passed states carry a
 * grade and a note.
 */
package app.ilt.grade

sealed class SessionStatus {
    data class PassedStatus(val grade: Int, val note: String) : SessionStatus()
    data class NotPassedStatus(val grade: Int, val note: String) : SessionStatus()
    object RegisterStatus : SessionStatus()
    object JoinStatus : SessionStatus()
    object CompletedStatus : SessionStatus()
}
