/*
 * Performs one small screen action per click: toggling the course list layout, leaving or
 * dismissing a screen, sheet or dialog, hiding the keyboard, clearing attachments or the search
 * bar, changing full screen, or running a callback. The type set at construction picks the action,
 * and the single target object receives it. No state is kept between clicks.
 */
package app.courses.ui;

import android.view.View;

import app.discussion.DiscussionEditFragment;
import kotlin.jvm.functions.Function0;
import app.login.LoginFragment;
import app.message.compose.MessageSendFragment;
import app.ui.BottomSheet;
import app.ui2.BaseFragment;
import app.unittest.UnitTestBeginEndFragment;
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.util.impl.DefaultSheetView;
import com.ixnolor.android.core.application.util.view.SearchBar;
import likes.LikeState;
import collections.EmptyLists;
import messagedialog.BaseMessageDialog;
import messagedialog.PickerDialogFragment;
import app.brivilix.BriviLixFragment;
import unit2.UnitFragment;

/**
 * Routes one click to one of several unrelated screens. The target must be of the class its type
 * expects, or the cast fails with ClassCastException, but only when the view is clicked.
 * (Types 1 and 2, which nothing creates, are in ViewActionClickListenerLeftOut.)
 */
public final class ViewActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type selects which screen's action the click triggers on the target.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CourseListFragment fragment = (CourseListFragment) this.target;
                // Switch between the two course list layouts.
                if (fragment.getViewModel().state.layoutType == 1) {
                    CourseListViewModel.State state = fragment.getViewModel().state;
                    state.layoutType = 2;
                } else {
                    CourseListViewModel.State state = fragment.getViewModel().state;
                    state.layoutType = 1;
                }
                // The icon and the rows are refreshed only after the state changes, so both read
                // the new layout.
                fragment.updateLayoutIcon();
                CoursesAdapter coursesAdapter = fragment.adapter;
                int itemCount = coursesAdapter.getItemCount();
                // Marks every row changed so each is rebound with the new layout; with zero items
                // the range is empty and nothing rebinds.
                coursesAdapter.notifyItemRangeChanged(0, itemCount, null);
                return;
            case 3:
                BriviLixFragment recipientsFragment = (BriviLixFragment) this.target;
                recipientsFragment.onBackPressed();
                return;
            case 4:
                LoginFragment loginFragment = (LoginFragment) this.target;
                ((BaseFragment) loginFragment).hideKeyboard();
                return;
            case 5:
                MessageSendFragment sendFragment = (MessageSendFragment) this.target;
                // Sends the LikeState singleton as the click event to the send screen's stream.
                sendFragment.getClickEvents().onNext(LikeState.INSTANCE);
                return;
            case 6:
                ToolbarAttachment attachment = (ToolbarAttachment) this.target;
                // Replaces the attachments with the shared empty list, clearing them.
                attachment.setAttachments(EmptyLists.INSTANCE);
                return;
            case 7:
                UnitFragment unitFragment = (UnitFragment) this.target;
                unitFragment.applyFullScreen(false, true, false);
                return;
            case 8:
                // Here the target is itself the action: a no-argument callback run on click.
                Function0 onCancelClicked = (Function0) this.target;
                onCancelClicked.invoke();
                return;
            case 9:
                UnitTestBeginEndFragment testFragment = (UnitTestBeginEndFragment) this.target;
                testFragment.showDescriptionSheet(null);
                return;
            case 10:
                DefaultSheetView sheet = (DefaultSheetView) this.target;
                sheet.tryDismiss(true, null);
                return;
            case 11:
                // The target must be a PickerDialogFragment, even though it is dismissed through
                // its BaseMessageDialog type.
                BaseMessageDialog dialog = (PickerDialogFragment) this.target;
                dialog.dismiss();
                return;
            default:
                // Every type without its own case, which includes 1, 2 and anything above 11,
                // treats the target as a SearchBar and passes the clicked view on.
                SearchBar.onClearClicked((SearchBar) this.target, view);
                return;
        }
    }
}
