package app.platform2

/**
 * The process-wide switches the content rules and the download sync read: whether units use the
 * modern content path (SCORM packages, plain-text question lists), whether scorable types may be
 * served offline, and whether downloads wait for Wi-Fi.
 */
class ConfigHolder {

    class Config {
        @Volatile
        var isModernContentEnabled: Boolean = false
    }

    class Settings {
        @Volatile
        var scorableEnabled: Boolean = false

        fun isScorableEnabled(): Boolean = scorableEnabled
    }

    val config = Config()

    val settings = Settings()

    @Volatile
    var wifiDownload: Boolean = false

    companion object {
        @JvmStatic
        val instance = ConfigHolder()
    }
}
