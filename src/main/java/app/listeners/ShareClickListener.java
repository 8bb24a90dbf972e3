package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;


import app.fileviewer.FileViewerFragment;
import app.versioncheck.ClientTooOldFragment;
import app.viewer.error.ErrorMessageFragment;
import com.google.android.exoplayer2.ui.g_2;
import app.mapping.Restored;
import collect.ReadOnlySet;
import trackselection.TrackParameters;

/**
 * Kind-indexed click listener. Kinds 0 to 3 have their own cases, and any other value calls d on
 * an fn.l_2. The target must match the cast of its case.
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
            case 0:
                {
                    g_2.j_2 adapter = (g_2.j_2) target;
                    Restored player = adapter.this$0$.a0;
                    // With no player in a0 the click does nothing.
                    if (player != null) {
                        TrackParameters parameters = player.getTrackSelectionParameters();
                        Restored currentPlayer = adapter.this$0$.a0;
                        TrackParameters.Builder builder = parameters.buildUpon();
                        ReadOnlySet.Builder disabledTypes = new ReadOnlySet.Builder<>();
                        ReadOnlySet<Integer> currentTypes = parameters.disabledTrackTypes;
                        // The disabled set starts from the current one, so types already disabled
                        // stay disabled. Only type 3 is added. Overrides are left as they are.
                        disabledTypes.addAll(currentTypes);
                        disabledTypes.add(3);
                        currentPlayer.setTrackSelectionParameters(builder.setDisabledTrackTypes(disabledTypes.build()).build());
                        // v0 is dismissed only after the parameters are applied.
                        adapter.this$0$.v0.dismiss();
                    }
                    return;
                }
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
