package app.listeners;

import android.view.View;

import app.login.BranchNameSelector;
import app.login.LoginFragment;
import app.ui.DialogHost;
import collections.CollectionUtils;
import playback.ui.UnitVideoFragment;
import java.util.List;

// R8 merged these into SecondaryClickDispatcher. Nothing creates them: the only creator, unit2.UnitFragment,
// makes kind 5. Left out of the build: kind 4 is the first commit's copy of LoginFragment's branch-field
// click (it opens its own branch picker through DialogHost.createOptionDialog) and the default of the
// video page's tap (StyledPlayerView shows its controller and restarts its timeout itself); they read
// DialogHost.showPicker, LoginViewModel's state.branch, UnitVideoFragment.resetControlsTimeout and
// showControls, which stand nowhere in the tree.
final class SecondaryClickDispatcherLeftOut implements View.OnClickListener {
    public final int kind;
    public final Object target;

    SecondaryClickDispatcherLeftOut(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4:
                {
                    LoginFragment fragment = (LoginFragment) target;
                    List list = fragment.getBranchNames();
                    // The selected index is looked up from the branch name currently held in the
                    // view model state.
                    int selected = CollectionUtils.indexOf(list, fragment.getViewModel().state.branch.name);
                    DialogHost.DefaultImpls.showPicker(fragment.getDialogHost(), list, BranchNameSelector.INSTANCE,
                            selected, "BranchPicker", null, true, 16, null);
                    return;
                }
            default:
                {
                    UnitVideoFragment fragment = (UnitVideoFragment) target;
                    // The timeout is reset before the controls are shown, so they stay up for a
                    // full period.
                    fragment.resetControlsTimeout();
                    UnitVideoFragment.showControls(fragment, false, false, 3);
                    return;
                }
        }
    }
}
