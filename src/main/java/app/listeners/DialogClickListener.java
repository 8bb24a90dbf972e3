/*
 * Routes clicks by kind to one dialog, sheet or navigation action on the shared target. The target
 * must match the cast of the chosen case, or a ClassCastException is thrown. Kinds 0 and 1 do
 * nothing, and any kind outside 0 to 5 dismisses a FloatingNotificationView.
 */
package app.listeners;

import android.content.Context;
import android.view.View;


import app.fileviewer.FileViewerFragment;
import app.fileviewer.ViewerState;
import app.recorder.LinkOpener;
import app.profile.ProfileFragment;
import app.ui2.BaseFragment;
import app.webview2.WebViewFragment;
import navigation.FragmentNavigator;
import notification.FloatingNotificationView;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    return;
                }
            case 1:
                return;
            case 2:
                ((fn.a_2) target).b();
                return;
            case 3:
                ((ProfileFragment) target).showAppearanceSheet(null);
                return;
            case 4:
                {
                    BaseFragment fragment = (WebViewFragment) target;
                    // Goes back from the web view screen with single-top navigation options.
                    fragment.getSettings().navigateBack(FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
                    return;
                }
            case 5:
                {
                    FileViewerFragment fragment = (FileViewerFragment) target;
                    ViewerState.FileDetails file = fragment.getViewModel().getUiState().getFile();
                    // Opens the file's URL in a browser through the clicked view's context.
                    // Nothing happens while no file is loaded or the file has no URL.
                    if (file != null) {
                        String url = file.getUrl();
                        if (url != null) {
                            Context context = view.getContext();
                            new LinkOpener.Browser(context, false).open(url);
                        }
                    }
                    return;
                }
            default:
                ((FloatingNotificationView) target).dismiss();
                return;
        }
    }
}
