/*
 * Stores one unit submission as a Realm row and exposes it through Submission getters. The kind
 * and type strings are parsed into InputMode and OutcomeStatus on each read. Questions are stored
 * as QuestionUpdate rows and returned as Node.
 */
package app.model4

import course.model.ContentHolder
import course.model.InputMode
import course.model.Node
import course.model.OutcomeStatus
import course.model.Submission
import io.realm.RealmList
import io.realm.RealmObject

open class CourseUnit : RealmObject(), Submission {
    var unitId : Int = 0
    var sequence : Int = 0
    var duration : Long = 0
    var time : Long? = null
    var type : String? = null
    var progress : Float? = null
    var questions : RealmList<QuestionUpdate> = RealmList()
    var content : LessonContent? = null
    var kind : String? = null
    var description : String? = null
    var attempts : Int? = null

    /**
     * Clears first, so a null list leaves no questions. A node that is not a QuestionUpdate throws
     * during the cast, after the clear.
     */
    fun replaceQuestions(list: List<Node>?) {
        questions.clear()
        list?.let {
            questions.addAll(it.map { it as QuestionUpdate })
        }
    }

    override fun inputMode() = runCatching { InputMode.valueOf(kind ?: "") }.getOrNull()

    override fun attempts() = attempts

    override fun nodes() = questions.map { it as Node }.toList()

    override fun holder() = content as? ContentHolder

    override fun outcome() = runCatching { OutcomeStatus.valueOf(type ?: "") }.getOrNull()

    override fun rank() = sequence

    override val id get() = unitId

    override fun weight() = progress

    override fun ref() = description

    override fun timestamp() = time

    override fun duration() = duration
}
