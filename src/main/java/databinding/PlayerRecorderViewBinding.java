/*
 * Binds the player-recorder layout's eight views, including a SeekView and a WaveformView. inflate
 * builds R.layout.layout_player_recorder_view unattached, adds it to parent only when asked, and
 * passes it to bind. bind looks up each id in field order and builds the binding only when all
 * eight are found; otherwise it throws for the first one missing. The root is cast to
 * ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/layout_player_recorder_view.xml. */
public final class PlayerRecorderViewBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; the public fields are views found by id under this
     * root.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.cardview.widget.CardView buttonAction;
    public final androidx.appcompat.widget.AppCompatImageView buttonDelete;
    public final androidx.appcompat.widget.AppCompatImageView imageViewHelper;
    public final androidx.appcompat.widget.AppCompatImageView imageViewPrimary;
    public final com.ixnolor.android.core.application.util.view.SeekView seekView;
    public final androidx.appcompat.widget.AppCompatTextView textViewStatus;
    public final androidx.appcompat.widget.AppCompatTextView textViewWaveformLoading;
    public final com.ixnolor.android.core.application.util.view.WaveformView waveformView;

    /**
     * Stores the root and the eight views exactly as passed; bind calls it only after every lookup
     * succeeded.
     */
    public PlayerRecorderViewBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.cardview.widget.CardView buttonAction, androidx.appcompat.widget.AppCompatImageView buttonDelete, androidx.appcompat.widget.AppCompatImageView imageViewHelper, androidx.appcompat.widget.AppCompatImageView imageViewPrimary, com.ixnolor.android.core.application.util.view.SeekView seekView, androidx.appcompat.widget.AppCompatTextView textViewStatus, androidx.appcompat.widget.AppCompatTextView textViewWaveformLoading, com.ixnolor.android.core.application.util.view.WaveformView waveformView) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.buttonDelete = buttonDelete;
        this.imageViewHelper = imageViewHelper;
        this.imageViewPrimary = imageViewPrimary;
        this.seekView = seekView;
        this.textViewStatus = textViewStatus;
        this.textViewWaveformLoading = textViewWaveformLoading;
        this.waveformView = waveformView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    public static PlayerRecorderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerRecorderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; when it is true, parent must be
        // non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_player_recorder_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlayerRecorderViewBinding bind(View rootView) {
        int id = 0;
        // A labelled block: any break jumps past the return to the throw, so a binding is built
        // only when all eight lookups succeed.
        missing: {
            id = R.id.button_action;
            androidx.cardview.widget.CardView buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) break missing;
            id = R.id.button_delete;
            androidx.appcompat.widget.AppCompatImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) break missing;
            id = R.id.image_view_helper;
            androidx.appcompat.widget.AppCompatImageView imageViewHelper = ViewBindings.findChildViewById(rootView, id);
            if (imageViewHelper == null) break missing;
            id = R.id.image_view_primary;
            androidx.appcompat.widget.AppCompatImageView imageViewPrimary = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPrimary == null) break missing;
            id = R.id.seek_view;
            // findChildViewById returns whatever type the assignment expects, so a view with this
            // id but of another class fails with ClassCastException here rather than with the
            // missing-view error.
            com.ixnolor.android.core.application.util.view.SeekView seekView = ViewBindings.findChildViewById(rootView, id);
            if (seekView == null) break missing;
            id = R.id.text_view_status;
            androidx.appcompat.widget.AppCompatTextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) break missing;
            id = R.id.text_view_waveform_loading;
            androidx.appcompat.widget.AppCompatTextView textViewWaveformLoading = ViewBindings.findChildViewById(rootView, id);
            if (textViewWaveformLoading == null) break missing;
            id = R.id.waveform_view;
            com.ixnolor.android.core.application.util.view.WaveformView waveformView = ViewBindings.findChildViewById(rootView, id);
            if (waveformView == null) break missing;
            return new PlayerRecorderViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, buttonAction, buttonDelete, imageViewHelper, imageViewPrimary, seekView, textViewStatus, textViewWaveformLoading, waveformView);
        }
        // id still holds the value of the lookup that failed: with waveform_view missing after the
        // other seven are found, the message ends with the resource name of R.id.waveform_view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
