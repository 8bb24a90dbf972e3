package logconfig

/** Where and how the app's log is written (CommonUtils.getLogConfig). */
interface LogConfig
