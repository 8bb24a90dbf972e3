package logging

import logconfig.LogConfig

/** Gives the log configuration, or null while there is none (no application context yet). */
interface LogConfigProvider {
    fun getLogConfig(): LogConfig?
}
