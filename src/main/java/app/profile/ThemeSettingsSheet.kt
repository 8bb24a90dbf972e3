/*
 * Bottom-sheet content for picking a light or dark theme or following the system, stored as a
 * UnitAccessState in a Koin-provided AccessStateHolder. Open shows as light, Restricted as dark,
 * and Locked follows the system configuration. Clicks on the option rows and their radio buttons
 * go through applyTheme. It stores the state, broadcasts a theme-change event when the visible
 * theme changes, and redraws the options through refreshOptions.
 */
package app.profile

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import app.access.AccessStateHolder
import app.access.UnitAccessState
import app.ui.BottomSheet
import binding.ThemeSettingsBinding
import com.ixnolor.android.core.platform.util.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.ref.WeakReference
import androidx.constraintlayout.widget.ConstraintLayout

class ThemeSettingsSheet(
    val context: Context
) : BottomSheet.BottomSheetContent, KoinComponent {
    /**
     * Resolved from Koin on first use, which already happens inside init through refreshOptions.
     */
    val themeManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AccessStateHolder>() }
    private val eventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<EventBus>() }
    val binding: ThemeSettingsBinding
    override val view: View
    /**
     * False until init has installed every listener. It is also lowered while refreshOptions sets
     * the switch, so it marks changes made by the code rather than by the user.
     */
    var listenersEnabled = false

    init {
        val inflater = LayoutInflater.from(context)
        binding = ThemeSettingsBinding.inflate(inflater)
        view = binding.root
        refreshOptions()
        // The click lambdas capture only this weak reference, so they never keep the sheet alive;
        // after it is collected, clicks do nothing.
        val weakRef = WeakReference(this)
        binding.lightOption.setOnTouchListener(
            if (weakRef.get() == null) null
            else ThemeOptionTouchListener(
                binding.lightOptionTopView
            )
        )
        binding.lightOption.setOnClickListener {
            weakRef.get()?.applyTheme(UnitAccessState.Open)
        }
        binding.darkOption.setOnTouchListener(
            if (weakRef.get() != null)
                ThemeOptionTouchListener(
                    binding.darkOptionTopView
                ) else null
        )
        binding.darkOption.setOnClickListener {
            weakRef.get()?.applyTheme(UnitAccessState.Restricted)
        }
        // Each option's own radio button chooses it too (its tap doesn't reach the option's row).
        binding.radioLightOption.setOnClickListener { weakRef.get()?.applyTheme(UnitAccessState.Open) }
        binding.radioDarkOption.setOnClickListener { weakRef.get()?.applyTheme(UnitAccessState.Restricted) }
        binding.switchAutomatic.setOnCheckedChangeListener(
            WeakCheckedListener(
                this,
                weakRef
            )
        )
        listenersEnabled = true
    }

    fun isSystemDarkMode(): Boolean {
        // True when UnitAccessState.of maps the configuration to Restricted, the same state that selects the
        // dark option.
        return UnitAccessState.of(context.resources.configuration) == UnitAccessState.Restricted
    }

    override fun onDetach(sheet: BottomSheet) {}
    override fun onAttach(sheet: BottomSheet) {}
    fun refreshOptions() {
        binding.followSystemOption.visibility =
            if (Build.VERSION.SDK_INT >= 29) View.VISIBLE else View.GONE
        // Setting isChecked fires the switch's checked-change listener when the value changes, so
        // the flag is lowered around it.
        listenersEnabled = false
        binding.switchAutomatic.isChecked = themeManager.getState() == UnitAccessState.Locked
        listenersEnabled = true
        // Example: stored state Locked on a device in dark mode gives isDarkTheme true, so the
        // dark radio and its border are shown.
        val isDarkTheme = when (themeManager.getState()) {
            UnitAccessState.Locked -> isSystemDarkMode()
            UnitAccessState.Restricted -> true
            UnitAccessState.Open -> false
        }
        binding.radioLightOption.isChecked = !isDarkTheme
        binding.imageLightOptionBorder.visibility =
            if (!isDarkTheme) View.VISIBLE else View.GONE
        binding.radioDarkOption.isChecked = isDarkTheme
        binding.imageDarkOptionBorder.visibility =
            if (!isDarkTheme) View.GONE else View.VISIBLE
    }

    fun applyTheme(newState: UnitAccessState) {
        // Read before setState so the broadcast check below compares the old state with the new
        // one.
        val current = themeManager.getState()
        themeManager.setState(newState)
        // Broadcasts only on an actual change: always between Open and Restricted, and when Locked
        // is involved, only if "the other state is Restricted" differs from system dark mode.
        if (current != newState &&
            (newState != UnitAccessState.Locked && current != UnitAccessState.Locked ||
                ((if (newState == UnitAccessState.Locked) current else newState) == UnitAccessState.Restricted) != isSystemDarkMode())
        ) {
            // Example: from Locked on a dark system, choosing Restricted keeps the theme dark and
            // sends nothing, while choosing Open sends the event.
            eventBus.broadcast("com.epignosishq.action.THEME_CHANGE_TRIGGERED", null)
        }
        // Runs even when nothing changed, so the radios and borders always reflect the stored
        // state.
        refreshOptions()
    }
}
