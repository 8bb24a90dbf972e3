package app.time

/** The current time in whole seconds since the epoch. */
fun currentTimeSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()
