/*
 * One click listener serves two targets through a weak reference. Action 0 dismisses the course
 * fragment's completion sheet, and any other value applies the restricted access state to a theme
 * settings sheet. If the referenced object has been collected, or no completion sheet exists, the
 * click does nothing.
 */
package app.coursedetails;

import android.view.View;

import app.access.UnitAccessState;
import app.profile.ThemeSettingsSheet;
import app.ui.BottomSheet;
import app.util4.AppUtils;

import java.lang.ref.WeakReference;

public final class WeakClickListener implements View.OnClickListener {

    /**
     * The action also fixes what the weak reference must hold, because each branch casts to a
     * different class and a mismatch fails at the cast.
     */
    public final int action; // discriminator for onClick target object
    public final WeakReference reference;

    public WeakClickListener(WeakReference reference, int action) {
        this.action = action;
        this.reference = reference;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                dismissCompletionSheet(this.reference, view);
                return;
            }
            default: {
                applyRestrictedTheme(this.reference, view);
                return;
            }
        }
    }

    private static final void dismissCompletionSheet(WeakReference weakSelf, View it) {
        CourseDetailsFragment.Companion companion = CourseDetailsFragment.Companion;
        AppUtils.checkNotNullParameter(weakSelf, "$weakSelf");
        CourseDetailsFragment self = (CourseDetailsFragment) weakSelf.get();
        if (self != null) {
            BottomSheet completionSheet = self.getCompletionSheet();
            if (completionSheet != null) {
                completionSheet.tryDismiss(true, null);
            }
        }
    }

    private static final void applyRestrictedTheme(WeakReference weakThis, View it) {
        AppUtils.checkNotNullParameter(weakThis, "$weakThis");
        ThemeSettingsSheet self = (ThemeSettingsSheet) weakThis.get();
        if (self != null) {
            self.applyTheme(UnitAccessState.Restricted.INSTANCE);
        }
    }
}
