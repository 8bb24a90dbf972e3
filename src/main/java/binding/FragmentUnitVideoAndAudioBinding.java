/*
 * Binds the fragment_unit_video_and_audio layout: a ConstraintLayout root holding a
 * StyledPlayerView and two included sub-layouts, each wrapped in its own binding class. Only bind
 * is offered, so the caller inflates the layout. bind finds all three children before it binds the
 * two sub-layouts, and throws naming the first id it cannot find.
 */
package binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_video_and_audio.xml. */
public final class FragmentUnitVideoAndAudioBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final StyledPlayerView playerView;
    /**
     * Binding of the child found under playback_speed_controller, built by
     * ViewPlaybackSpeedControllerBinding.bind.
     */
    public final ViewPlaybackSpeedControllerBinding playbackSpeedController;
    public final ViewSubtitleControllerBinding subtitleController;

    public FragmentUnitVideoAndAudioBinding(ConstraintLayout rootView, StyledPlayerView playerView, ViewPlaybackSpeedControllerBinding playbackSpeedController, ViewSubtitleControllerBinding subtitleController) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.playbackSpeedController = playbackSpeedController;
        this.subtitleController = subtitleController;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitVideoAndAudioBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.player_view;
            StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missing;
            id = R.id.playback_speed_controller;
            // Taken as a plain View because its own binding class looks up the views inside it.
            View playbackSpeedController = ViewBindings.findChildViewById(rootView, id);
            if (playbackSpeedController == null) break missing;
            id = R.id.subtitle_controller;
            View subtitleController = ViewBindings.findChildViewById(rootView, id);
            if (subtitleController == null) break missing;
            // The nested bind calls run left to right, speed controller first, and only after all
            // three lookups have passed; whatever they throw passes through this method.
            return new FragmentUnitVideoAndAudioBinding((ConstraintLayout) rootView, playerView,
                    ViewPlaybackSpeedControllerBinding.bind(playbackSpeedController), ViewSubtitleControllerBinding.bind(subtitleController));
        }
        // id still holds the lookup that failed, so the message names that view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
