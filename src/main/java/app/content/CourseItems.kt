package app.content

import course.model.Course

/** The unit's questions, as decrypted on the device. */
val Course.items: List<course.model.Unit>
    get() = itemList
