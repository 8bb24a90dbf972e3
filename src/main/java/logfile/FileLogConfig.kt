package logfile

import logconfig.LogConfig
import logconfig.LogWriter
import logging.LogLevel

/** A log kept in files under [directory], written by [writers], at [level]. */
class FileLogConfig(val directory: String, val writers: Array<LogWriter>, val level: LogLevel) : LogConfig
