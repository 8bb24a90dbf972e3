package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;


import app.fileviewer.FileViewerFragment;
import app.versioncheck.ClientTooOldFragment;
import app.viewer.error.ErrorMessageFragment;

/**
 * Kind-indexed click listener. Kinds 0 to 3 have their own cases, and any other value calls d on
 * an fn.l_2. The target must match the cast of its case.
 * (Kind 0, ExoPlayer's own text-track click that R8 merged in, is in ShareClickListenerLeftOut.)
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                {
                    Fragment fragment = (ClientTooOldFragment) target;
                    String packageName = null;
                    Activity activity = fragment.getActivity();
                    // getActivity is null when the fragment is detached. Then there is no package
                    // name and the click does nothing.
                    if (activity != null) {
                        packageName = activity.getPackageName();
                    }
                    if (packageName != null) {
                        // open the store app, falling back to the web page
                        try {
                            fragment.startActivity(new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (Throwable e) {
                            try {
                                fragment.startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    return;
                }
            case 2:
                ((fn.a_2) target).b();
                return;
            case 3:
                {
                    Fragment fragment = (ErrorMessageFragment) target;
                    Fragment parentFragment = fragment.getParentFragment();
                    // The reload happens only when the parent is a FileViewerFragment. Under any
                    // other parent the click is ignored.
                    if (parentFragment instanceof FileViewerFragment) {
                        ((FileViewerFragment) parentFragment).reload();
                    }
                    return;
                }
            default:
                ((fn.l_2) target).d(view);
                return;
        }
    }
}
