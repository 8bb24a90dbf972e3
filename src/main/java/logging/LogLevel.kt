package logging

/** How much a log keeps; DISABLED_LOGS keeps nothing. */
enum class LogLevel {
    DISABLED_LOGS,
}
