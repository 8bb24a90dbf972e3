package app.ilt.grade

import course.model.LessonItem
import course.model.Outline
import course.model.SessionSlot

/** The learner is registered in this session: its stored registration is enabled. */
fun SessionSlot.isRegistered(): Boolean = organizerOrNull?.isEnabled() == true

/** The session the learner is registered in, if any. */
fun Outline.registeredSession(): SessionSlot? = getSessions()?.firstOrNull { it.isRegistered() }

fun Outline.hasRegisteredSession(): Boolean = registeredSession() != null

/** The instructor has graded the unit. */
fun Outline.isGraded(): Boolean = getGrade() != null

/** The start of the session's first date, in seconds. */
fun SessionSlot.startTime(): Int? = slotList.sortedWith(ItemComparator<LessonItem>()).firstOrNull()?.startTime
