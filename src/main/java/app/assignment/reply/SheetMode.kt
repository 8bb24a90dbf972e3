package app.assignment.reply

/** Which sheet the assignment page has open; kept so the same sheet can be opened again on resume. */
enum class SheetMode { NONE, INSTRUCTOR_REPLY, YOUR_ANSWER, CAMERA_MENU }
