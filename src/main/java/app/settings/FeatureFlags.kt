package app.settings

import app.platform2.ConfigHolder

/** The feature switches as the Koin container hands them out; they read the process-wide ConfigHolder. */
class FeatureFlags(private val holder: ConfigHolder = ConfigHolder.instance) {

    val isModernContentEnabled: Boolean
        get() = holder.config.isModernContentEnabled
}
