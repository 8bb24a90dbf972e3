package theme

import themechange.ThemeChangeHolder

/** The one theme-change holder that the main and snapshot activities share. */
object ThemeChangeManager {
    val instance = ThemeChangeHolder()
}
