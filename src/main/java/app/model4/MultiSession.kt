/*
 * Groups live sessions with a grading template. getSessions copies the sessions into a new list,
 * so changes to that list leave the stored RealmList as it was.
 */
package app.model4

import course.model.SessionSlot
import course.model.Outline
import course.model.ScoreInfo
import io.realm.RealmList
import io.realm.RealmObject
import course.model.LessonItem

open class MultiSession : RealmObject(), Outline {
    var template : Score? = null
    var sessions : RealmList<LiveSession> = RealmList()

    override fun getSessions(): List<SessionSlot> = sessions.toList()

    override fun getGrade(): ScoreInfo? = template
}
