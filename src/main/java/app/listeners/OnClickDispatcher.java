package app.listeners;

import android.view.View;

import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.util.view.SearchBar;

import app.courses.ui.CourseListFragment;
import app.discussion.DiscussionEditFragment;
import app.discussion.list.DiscussionListFragment;
import app.login.LoginFragment;
import app.message.compose.MessageSendFragment;
import messagedialog.BaseMessageDialog;
import messagedialog.MessageDialogFragment;
import unit2.UnitFragment;

/**
 * One click listener for many screens. Kind picks the case, and any kind above 10 or below 0 falls
 * to the SearchBar default. The target must match that case's cast or a ClassCastException is
 * thrown.
 * (Kinds 8, the video page's former subtitle picker, and 9, which nothing creates, are in
 * OnClickDispatcherLeftOut.)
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
