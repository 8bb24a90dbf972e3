package app.listeners;

import android.view.View;

import com.ixnolor.android.core.application.util.impl.DefaultSheetView;
import app.ui.BottomSheet;
import app.media.Subtitle;
import app.ui.DialogHost;
import playback.ui.SubtitleLabelSelector;
import playback.ui.SubtitlePickListener;
import playback.ui.UnitVideoFragment;

// R8 merged this into OnClickDispatcher: the video page's subtitles click (one subtitle toggles, several
// open a subtitle picker through DialogHost.showPicker with SubtitleLabelSelector/SubtitlePickListener,
// reading app.media.Subtitle, binding.controls.subtitlesCheckBox and the page's subtitlesPicker). Nothing
// creates it: the only creator, unit2.UnitFragment, makes kind 7. Left out of the build: the picker and the
// classes and members it reads stand nowhere in the tree; UnitVideoFragment now has a single subtitle
// toggle button that does the toggling itself (selectSubtitleTrack). Kind 9 (a sheet's close click) is
// the first commit's copy of DefaultSheetView's own close button (tryDismiss), named through a
// BottomSheet.DefaultImpls that stands nowhere.
final class OnClickDispatcherLeftOut implements View.OnClickListener {
    public final int kind;
    public final Object target;

    OnClickDispatcherLeftOut(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
                {
                    UnitVideoFragment fragment = (UnitVideoFragment) target;
                    fragment.resetControlsTimeout();
                    // With no subtitles the click only resets the controls timeout.
                    if (!fragment.getSubtitles().isEmpty()) {
                        if (fragment.getSubtitles().size() == 1) {
                            // a single subtitle is toggled directly instead of opening the picker
                            fragment.setSubtitle(!fragment.isSubtitleEnabled(), (Subtitle) fragment.getSubtitles().get(0));
                        } else {
                            // The checkbox is put back to the current state, so the click itself
                            // never toggles it. Only the picker result changes the selection.
                            fragment.getBinding().controls.subtitlesCheckBox.setChecked(fragment.isSubtitleEnabled());
                            DialogHost.Handle picker = fragment.subtitlesPicker;
                            if (picker != null) {
                                // Any picker still open is dismissed first, so only one is shown
                                // at a time.
                                picker.dismiss();
                            }
                            fragment.subtitlesPicker = DialogHost.DefaultImpls.showPicker(
                                    (DialogHost) fragment.dialogHost.getValue(), fragment.getSubtitleOptions(),
                                    SubtitleLabelSelector.INSTANCE, fragment.getViewModel().state.selectedSubtitle,
                                    "SubtitlesPicker", null, false, 48, null);
                            ((DialogHost) fragment.dialogHost.getValue()).setResultListener(new SubtitlePickListener(fragment));
                        }
                    }
                    return;
                }
            case 9:
                BottomSheet.DefaultImpls.setExpanded((DefaultSheetView) target, false, null, 3, null);
                return;
            default:
                throw new IllegalArgumentException("OnClickDispatcherLeftOut has no kind " + kind);
        }
    }
}
