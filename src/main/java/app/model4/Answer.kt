package app.model4

import io.realm.RealmObject

open class Answer : RealmObject(), app.model4.Answer {
    /**
     * key and value are non-null; the remaining fields start as null.
     */
    override var key: String = ""
    override var value: String = ""
    override var correct: Boolean? = null
    override var explanation: String? = null
    override var position: Int? = null
}
