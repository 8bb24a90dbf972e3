package app.listeners;

import android.view.View;

import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.util.impl.DefaultSheetView;
import com.ixnolor.android.core.application.util.view.SearchBar;

import app.courses.ui.CourseListFragment;
import app.discussion.DiscussionEditFragment;
import app.discussion.list.DiscussionListFragment;
import app.login.LoginFragment;
import app.media.Subtitle;
import app.message.compose.MessageSendFragment;
import app.ui.BottomSheet;
import app.ui.DialogHost;
import messagedialog.BaseMessageDialog;
import messagedialog.MessageDialogFragment;
import playback.ui.SubtitleLabelSelector;
import playback.ui.SubtitlePickListener;
import playback.ui.UnitVideoFragment;
import unit2.UnitFragment;

/**
 * One click listener for many screens. Kind picks the case, and any kind above 10 or below 0 falls
 * to the SearchBar default. The target must match that case's cast or a ClassCastException is
 * thrown.
 */
public final class OnClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OnClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                return;
            case 1:
                ((CourseListFragment) target).initSortMenu();
                return;
            case 2:
                ((DiscussionEditFragment) target).updateAudience(null);
                return;
            case 3:
                ((DiscussionListFragment) target).initSortMenu();
                return;
            case 4:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    // a set transformation method means the password is currently hidden
                    fragment.setPasswordVisible(fragment.getBinding().passwordInput.getTransformationMethod() != null);
                    // The form is refreshed after visibility changes so that it reflects the new
                    // password field state.
                    fragment.refreshForm();
                    return;
                }
            case 5:
                ((MessageSendFragment) target).close();
                return;
            case 6:
                ToolbarAttachment.handleClick((ToolbarAttachment) target, view);
                return;
            case 7:
                ((UnitFragment) target).applyFullScreen(true, true, false);
                return;
            case 8:
                {
                    UnitVideoFragment fragment = (UnitVideoFragment) target;
                    fragment.resetControlsTimeout();
                    // With no subtitles the click only resets the controls timeout.
                    if (!fragment.getSubtitles().isEmpty()) {
                        if (fragment.getSubtitles().size() == 1) {
                            // a single subtitle is toggled directly instead of opening the picker
                            fragment.setSubtitle(!fragment.isSubtitleEnabled(), (Subtitle) fragment.getSubtitles().get(0));
                        } else {
                            // The checkbox is put back to the current state, so the click itself
                            // never toggles it. Only the picker result changes the selection.
                            fragment.getBinding().controls.subtitlesCheckBox.setChecked(fragment.isSubtitleEnabled());
                            DialogHost.Handle picker = fragment.subtitlesPicker;
                            if (picker != null) {
                                // Any picker still open is dismissed first, so only one is shown
                                // at a time.
                                picker.dismiss();
                            }
                            fragment.subtitlesPicker = DialogHost.DefaultImpls.showPicker(
                                    (DialogHost) fragment.dialogHost.getValue(), fragment.getSubtitleOptions(),
                                    SubtitleLabelSelector.INSTANCE, fragment.getViewModel().state.selectedSubtitle,
                                    "SubtitlesPicker", null, false, 48, null);
                            ((DialogHost) fragment.dialogHost.getValue()).setResultListener(new SubtitlePickListener(fragment));
                        }
                    }
                    return;
                }
            case 9:
                ((DefaultSheetView) target).tryDismiss(true, null);
                return;
            case 10:
                {
                    BaseMessageDialog dialog = (MessageDialogFragment) target;
                    dialog.dismiss();
                    return;
                }
            default:
                SearchBar.handleClick((SearchBar) target, view);
                return;
        }
    }
}
