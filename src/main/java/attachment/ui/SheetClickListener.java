/*
 * Dispatches a click to one of several screens by the id given at construction. The id selects a
 * switch case, and that case casts the target to the type it expects, so a mismatched pair throws
 * ClassCastException on the first click. Most cases forward to one method on the target; the live
 * session, pager and bottom sheet cases first check or update state of their own. Ids outside 0 to
 * 7 fall to the default case, which expects a WeakReference.
 */
package attachment.ui;

import android.view.View;

import app.course.ui.CourseDetailViewModel;
import app.coursedetails.CourseDetailsFragment;
import app.ilt.grade.IltSession;
import app.ilt.grade.SessionStatus;
import app.ilt.grade.UnitIltFragment;
import app.pagination.InfiniteAdapter;
import app.quiz.TestFragment;
import app.ui.BottomSheet;
import app.unittest.UnitTestBeginEndFragment;

import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;

import event.UiEvent;

import java.lang.ref.WeakReference;

import playback.ui.UnitVideoFragment;

import tm.l_2;

import app.util4.g_2;

public final class SheetClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick and stays fixed for the listener's life.
     */
    public final int id;
    public final Object target;

    public SheetClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AttachmentView attachmentView = (AttachmentView) this.target;
                int i = AttachmentView.visibleValue;
                g_2.l(attachmentView, "this$0");
                // A failure while emitting is passed to the same subject's onError rather than
                // thrown out of the click handler.
                try {
                    attachmentView.removeClickSubject.b(l_2.a);
                    return;
                } catch (Exception e) {
                    attachmentView.removeClickSubject.onError(e);
                    return;
                }
            case 1:
                CourseDetailsFragment courseDetailsFragment = (CourseDetailsFragment) this.target;
                CourseDetailsFragment.Companion companion0 = CourseDetailsFragment.Companion;
                CourseDetailViewModel viewModel = courseDetailsFragment.getUnitViewModel();
                // The event is marked active before it is sent on the view model's events.
                UiEvent event = new CourseDetailViewModel.RefreshEvent(true, false);
                event.active = true;
                ((gm.b_2) viewModel.events).b(event);
                return;
            case 2:
                fn.a_2 function0 = (fn.a_2) this.target;
                g_2.l(function0, "$onPrivateClicked");
                function0.b();
                return;
            case 3:
                TestFragment.Companion companion = TestFragment.Companion;
                ((TestFragment) this.target).onBackPressed();
                return;
            case 4:
                UnitIltFragment.Companion companion2 = UnitIltFragment.Companion;
                UnitIltFragment unitIltFragment = (UnitIltFragment) this.target;
                SessionStatus status = unitIltFragment.getSessionStatus();
                // The link opens only when the session is Joinable or Started and both its link
                // and link name are non-null; in any other case the click does nothing.
                if (status instanceof SessionStatus.Joinable || status instanceof SessionStatus.Started) {
                    SessionStatus currentStatus = unitIltFragment.getSessionStatus();
                    if (currentStatus != null) {
                        IltSession session = unitIltFragment.getSession();
                        String link = session == null ? null : session.link;
                        if (link != null) {
                            IltSession currentSession = unitIltFragment.getSession();
                            String linkName = currentSession == null ? null : currentSession.linkName;
                            if (linkName != null) {
                                unitIltFragment.openLink(currentStatus, link, linkName, null);
                            }
                        }
                    }
                }
                return;
            case 5:
                UnitTestBeginEndFragment.Companion companion3 = UnitTestBeginEndFragment.Companion;
                ((UnitTestBeginEndFragment) this.target).requestCameraPermission();
                return;
            case 6:
                UnitVideoFragment unitVideoFragment = (UnitVideoFragment) this.target;
                UnitVideoFragment.Companion companion4 = UnitVideoFragment.Companion;
                // While the video is locked, taps leave the playback controls as they are.
                if (!unitVideoFragment.isLocked()) {
                    unitVideoFragment.getViewModel().controls.toggle();
                }
                return;
            case 7:
                InfiniteAdapter adapter = (InfiniteAdapter) this.target;
                // Retry after a failed page: the error is cleared and the footer refreshed before
                // state is set to 3 and the next page is requested with true.
                adapter.clearError();
                adapter.notifyFooterChanged();
                adapter.state = 3;
                adapter.loadNextPage(true);
                return;
            default:
                // The sheet is held weakly, so a sheet that has already been collected makes the
                // click a no-op instead of being kept alive by this listener.
                WeakReference weakReference = (WeakReference) this.target;
                g_2.l(weakReference, "$sheetRef");
                BottomSheet bottomSheet = (BottomSheet) weakReference.get();
                if (bottomSheet != null) {
                    BottomSheet.BottomSheetKt.dismissDefault$default(bottomSheet, false, null, 3, null);
                    return;
                }
                return;
        }
    }
}
