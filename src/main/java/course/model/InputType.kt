/*
 * A question's input kind: textbox, file or unknown.
 */
package course.model

enum class InputType {
    unknown,
    textbox,
    file
}
