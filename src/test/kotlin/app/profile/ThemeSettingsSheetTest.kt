package app.profile

import androidx.appcompat.app.AppCompatDelegate
import app.access.AccessStateHolder
import app.access.UnitAccessState
import app.access.impl.AccessStateStore
import app.di.sharedBaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore

/** The theme sheet: the chosen theme is stored and survives a restart; the automatic switch follows the system. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThemeSettingsSheetTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startKoin {
            androidContext(context)
            modules(sharedBaseModule, module {
                single<AccessStateHolder> { AccessStateStore(get()) }
            })
        }
    }

    @After
    fun tearDown() { stopKoin() }

    /** A new store over the same preferences, as the next start of the app reads them. */
    private fun storedAfterRestart(): UnitAccessState =
        AccessStateStore(KeyValueStore(context.getSharedPreferences("key_value_store", 0))).getState()

    @Test
    fun choosingDarkIsStoredAndRedraws() {
        val sheet = ThemeSettingsSheet(context)
        sheet.themeManager.setState(UnitAccessState.Open)

        sheet.binding.darkOption.performClick()

        assertEquals(UnitAccessState.Restricted, storedAfterRestart())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, storedAfterRestart().toCode())
        assertTrue(sheet.binding.radioDarkOption.isChecked)

        // each option's own radio button chooses it too
        sheet.binding.radioLightOption.performClick()
        assertEquals(UnitAccessState.Open, storedAfterRestart())
    }

    @Test
    fun theAutomaticSwitchFollowsTheSystemAndBack() {
        val sheet = ThemeSettingsSheet(context)
        sheet.themeManager.setState(UnitAccessState.Open)
        sheet.refreshOptions()

        sheet.binding.switchAutomatic.isChecked = true
        assertEquals(UnitAccessState.Locked, storedAfterRestart())
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, storedAfterRestart().toCode())

        // Switched off, the theme stays the one the (light) system shows.
        sheet.binding.switchAutomatic.isChecked = false
        assertEquals(UnitAccessState.Open, storedAfterRestart())
    }
}
