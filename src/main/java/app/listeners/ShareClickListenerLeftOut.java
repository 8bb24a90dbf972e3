package app.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.g_2;
import app.mapping.Restored;
import collect.ReadOnlySet;
import trackselection.TrackParameters;

// R8 merged this into ShareClickListener: ExoPlayer's own StyledPlayerControlView text-track adapter
// click ("off": disables text tracks and dismisses the settings window; g_2.j_2 is that private adapter,
// a0/v0 the control view's private player and settings window). Nothing creates it: the only creator,
// ErrorMessageFragment, makes kind 3. Left out of the build: it reaches the library's private members.
final class ShareClickListenerLeftOut implements View.OnClickListener {
    public final int kind;
    public final Object target;

    ShareClickListenerLeftOut(Object target, int kind) {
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
            default:
                throw new IllegalArgumentException("ShareClickListenerLeftOut has no kind " + kind);
        }
    }
}
