/*
 * Stores one interaction of a module as a Realm record and exposes each stored field through the
 * Resource read methods, which return null for any field never set.
 */
package app.model4

import course.model.Resource
import io.realm.RealmObject

/**
 * Every constructor parameter has a default, so Realm can build the object with no arguments.
 */
open class Interaction(
    override var id: String? = null,
    open var kind: String? = null,
    open var prompt: String? = null,
    open var hint: String? = null,
    open var choice: String? = null,
    open var answer: String? = null,
    open var feedback: String? = null,
) : RealmObject(), Resource {
    override fun readKind(): String? = kind

    override fun readAnswer(): String? = answer

    override fun readPrompt(): String? = prompt

    override fun readHint(): String? = hint

    override fun readChoice(): String? = choice

    override fun readFeedback(): String? = feedback
}
