/*
 * Stores a question reference in Realm: identifier serves as the prompt, the input type is kept by
 * enum name, and item() exposes the linked course item.
 */
package app.model4

import app.model2.CourseItem
import course.model.InputType
import course.model.Question
import io.realm.RealmObject

open class ContentRef : RealmObject(), Question {
    var kindName: String? = null
    var identifier: String? = null
    var item: CourseItem? = null

    override fun prompt() = identifier

    override fun setPrompt(prompt: String?) {
        identifier = prompt
    }

    // Stored by enum name; a missing or unknown name reads as null
    override fun inputType() = try {
        InputType.valueOf(kindName ?: "")
    } catch (e: Throwable) {
        null
    }

    override fun setInputType(value: InputType?) {
        // A null type is stored as the text "null", which inputType() then reads back as null.
        kindName = value.toString()
    }

    override fun item() = item as? app.course.model.CourseItem
}
