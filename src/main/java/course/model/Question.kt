/*
 * A question's prompt and input type, both settable, and its course item.
 */
package course.model

import app.course.model.CourseItem

interface Question {
    fun prompt(): String?
    fun setPrompt(prompt: String?)
    fun item(): CourseItem?
    fun inputType(): InputType?
    fun setInputType(value: InputType?)
}
