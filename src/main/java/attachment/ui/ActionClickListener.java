package attachment.ui;

import android.view.View;

import app.assignment.reply.AssignmentFragment;
import app.coursedetails.CourseDetailsFragment;
import app.unittest.UnitTestBeginEndFragment;

import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;

import course.model.ContentType;

import domainuser.DomainUsersFragment;

import java.lang.ref.WeakReference;
import java.util.List;



import unit2.BottomToolbar;
import unit2.UnitFragment;

import app.util4.g_2;

/**
 * One listener shared by several screens. The id picks the handler, and the target must be of the
 * matching type or the cast throws ClassCastException. Any id other than 0 to 6 goes to the
 * recorder handler.
 * (Ids 0 and 6 and that recorder handler, which nothing creates, are in ActionClickListenerLeftOut.)
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 1:
                DomainUsersFragment domainUsersFragment = (DomainUsersFragment) this.target;
                g_2.l(domainUsersFragment, "this$0");
                domainUsersFragment.onBackPressed();
                return;
            case 2:
                CourseDetailsFragment courseDetailsFragment = (CourseDetailsFragment) this.target;
                CourseDetailsFragment.Companion companion = CourseDetailsFragment.Companion;
                g_2.l(courseDetailsFragment, "this$0");
                courseDetailsFragment.onBackPressed();
                return;
            case 3:
                // Here the target is the callback itself and is run directly.
                fn.a_2 function0 = (fn.a_2) this.target;
                g_2.l(function0, "$onPublicClicked");
                function0.b();
                return;
            case 4:
                BottomToolbar bottomToolbar = (BottomToolbar) this.target;
                List<ContentType> list = BottomToolbar.quickTypes;
                g_2.l(bottomToolbar, "this$0");
                // The toolbar's back action is forwarded as a Back event rather than handled here.
                try {
                    bottomToolbar.onActionClick.accept(UnitFragment.UnitEvent.Back.INSTANCE);
                } catch (Throwable e) {
                    // onActionClick is an RxJava Consumer, whose accept may throw; the click can't.
                    throw new RuntimeException(e);
                }
                return;
            case 5:
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.target;
                AssignmentFragment.Companion companion2 = AssignmentFragment.Companion;
                g_2.l(assignmentFragment, "this$0");
                assignmentFragment.getViewModel().onButtonClicked();
                return;
        }
    }
}
