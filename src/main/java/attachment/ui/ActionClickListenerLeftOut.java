package attachment.ui;

import android.view.View;

import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;
import app.unittest.UnitTestBeginEndFragment;
import java.lang.ref.WeakReference;
import app.util4.g_2;

import app.recorder.RecorderView;
import tm.l_2;

// R8 merged these into attachment.ui.ActionClickListener. Nothing creates them: the creators make ids 4
// (app.timer.UnitFragment) and 5 (RecordPermissionAction). Left out of the build: ids 0 and 6 are the
// first commit's copies of clicks that AttachmentView (its root's click feeds clickSubject) and
// UnitTestBeginEndFragment (its start button feeds the start subject) now handle themselves, and the
// default reads app.recorder.RecorderView, which stands nowhere in the tree.
final class ActionClickListenerLeftOut implements View.OnClickListener {
    public final int id;
    public final Object target;

    ActionClickListenerLeftOut(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                AttachmentView attachmentView = (AttachmentView) this.target;
                int i = AttachmentView.visibleValue;
                g_2.l(attachmentView, "this$0");
                gm.b_2<l_2> behaviorSubject = attachmentView.clickSubject;
                // A null subject drops the click. An exception from the call is passed to the same
                // subject as an error instead of leaving onClick.
                if (behaviorSubject != null) {
                    try {
                        behaviorSubject.b(l_2.a);
                        return;
                    } catch (Exception e) {
                        attachmentView.clickSubject.onError(e);
                        return;
                    }
                } else {
                    return;
                }
            case 6:
                // The weak reference does not keep the fragment alive. Once the fragment is
                // collected, or its subject is null, the click does nothing.
                WeakReference weakReference = (WeakReference) this.target;
                UnitTestBeginEndFragment.Companion companion3 = UnitTestBeginEndFragment.Companion;
                g_2.l(weakReference, "$weakSelf");
                UnitTestBeginEndFragment unitTestBeginEndFragment = (UnitTestBeginEndFragment) weakReference.get();
                if (unitTestBeginEndFragment != null) {
                    gm.b_2<l_2> behaviorSubject2 = unitTestBeginEndFragment.startTestSubject;
                    if (behaviorSubject2 != null) {
                        behaviorSubject2.b(l_2.a);
                        return;
                    }
                    return;
                }
                return;
            default:
                RecorderView recorderView = (RecorderView) this.target;
                RecorderView.Companion companion4 = RecorderView.Companion;
                g_2.l(recorderView, "this$0");
                // The recorder may have no button action set, and then the click is ignored.
                fn.a_2<l_2> buttonAction = recorderView.getButtonAction();
                if (buttonAction != null) {
                    buttonAction.b();
                    return;
                }
                return;
        }
    }
}
