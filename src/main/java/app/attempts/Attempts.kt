package app.attempts

import app.util3.CommonUtils
import course.model.Course

/**
 * A unit's attempts: first whether they are unlimited (or not explicitly limited), then how many
 * are left (max attempts less those used, never below 0).
 */
@Suppress("UNCHECKED_CAST")
fun Course.attemptLimit(): Pair<Boolean, Int> = CommonUtils.computeRelativeOffset(this) as Pair<Boolean, Int>
