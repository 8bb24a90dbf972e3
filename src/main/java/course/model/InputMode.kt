/*
 * Whether a submission's input comes as a file or a textbox.
 */
package course.model

enum class InputMode {
    file,
    textbox
}
