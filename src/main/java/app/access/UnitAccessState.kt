package app.access

import android.content.res.Configuration

sealed class UnitAccessState {
    /**
     * The AppCompat night mode of the state: Locked (automatic) follows the system (-1), Open
     * (light) is 1, Restricted (dark) is 2.
     */
    fun toCode(): Int = when (this) {
        Locked -> -1
        Restricted -> 2
        Open -> 1
    }

    object Locked : UnitAccessState()
    object Restricted : UnitAccessState()
    object Open : UnitAccessState()

    companion object {
        /** The theme a configuration shows: dark (Restricted) in night mode, else light (Open). */
        fun of(configuration: Configuration): UnitAccessState =
            if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) Restricted else Open
    }
}
