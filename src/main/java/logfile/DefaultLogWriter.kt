package logfile

import logconfig.LogWriter

/** The plain writer of a file log. */
class DefaultLogWriter : LogWriter
