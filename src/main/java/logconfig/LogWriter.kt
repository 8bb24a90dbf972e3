package logconfig

/** Writes log lines to a log target of a LogConfig. */
interface LogWriter
