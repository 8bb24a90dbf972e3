package app.profile;

import android.widget.CompoundButton;

import app.access.UnitAccessState;
import app.util4.AppUtils;

import java.lang.ref.WeakReference;

public final class WeakCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ThemeSettingsSheet sheet;
    public final WeakReference weakThis;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ThemeSettingsSheet owner = this.sheet;
        WeakReference reference = this.weakThis;
        AppUtils.checkNotNullParameter(owner, "this$0");
        AppUtils.checkNotNullParameter(reference, "$weakThis");
        // Toggles made while listenersEnabled is false are dropped and never reach
        // applyTheme.
        if (owner.getListenersEnabled()) {
            // The sheet is held weakly so the listener does not keep it alive
            ThemeSettingsSheet target = (ThemeSettingsSheet) reference.get();
            // If the sheet has already been collected, the toggle has no effect.
            if (target != null) {
                // Checked follows the system (Locked); unchecked keeps the theme the system shows now.
                target.applyTheme(isChecked ? UnitAccessState.Locked.INSTANCE
                        : target.isSystemDarkMode() ? UnitAccessState.Restricted.INSTANCE : UnitAccessState.Open.INSTANCE);
            }
        }

    }

    public WeakCheckedListener(final ThemeSettingsSheet sheet, final WeakReference weakThis) {
        this.sheet = sheet;
        this.weakThis = weakThis;
    }
}
