package app.util4

import app.unit.UnitState

/** How many of [units] the learner can open (not locked). */
fun enabledUnitCount(units: List<UnitState>): Int = units.count { !it.locked }

/** Runs [block] on the main thread. */
fun postOnMainThread(block: () -> Unit) = app.mapper.postOnMainThread(block)
