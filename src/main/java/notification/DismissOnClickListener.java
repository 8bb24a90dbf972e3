/*
 * Click handler that dismisses the floating notification view captured at construction, each time
 * a click arrives, whichever View was clicked.
 */
package notification;

import android.view.View;

import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter;

public final class DismissOnClickListener implements View.OnClickListener {
    public final DefaultFloatingNotificationPresenter presenter;
    public final FloatingNotificationView dialog;

    @Override
    public final void onClick(View view) {
        DefaultFloatingNotificationPresenter defaultFloatingNotificationPresenter = this.presenter;
        FloatingNotificationView floatingNotificationView = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultFloatingNotificationPresenter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(floatingNotificationView, "$this_show");
        // The clicked View argument is ignored, so the listener can be attached to any child of
        // the notification and still close the whole view.
        floatingNotificationView.dismiss();
    }

    public DismissOnClickListener(DefaultFloatingNotificationPresenter defaultFloatingNotificationPresenter, FloatingNotificationView floatingNotificationView) {
        this.presenter = defaultFloatingNotificationPresenter;
        this.dialog = floatingNotificationView;
    }
}
