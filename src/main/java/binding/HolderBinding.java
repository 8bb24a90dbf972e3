/*
 * Holds eleven views under a FrameLayout root: two ImageViews, a TextView, a ConstraintLayout
 * container, two Guidelines, a Group, two Spaces and two plain Views. No inflate or bind is
 * offered, so the caller must find every view itself and pass it to the constructor. getRoot
 * returns the FrameLayout given there.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates. */
public final class HolderBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final android.widget.Space bottomSpace;
    public final android.view.View dividerBottom;
    public final android.view.View frameBottom;
    /**
     * Setting this Group's visibility applies it to every view the Group references in the layout.
     */
    public final androidx.constraintlayout.widget.Group groupAvatar;
    public final androidx.constraintlayout.widget.Guideline guidelineEnd;
    public final androidx.constraintlayout.widget.Guideline guidelineStart;
    public final android.widget.ImageView imageViewDomainUser;
    public final android.widget.ImageView imageViewDomainUserMask;
    public final androidx.constraintlayout.widget.ConstraintLayout itemRootContainer;
    public final android.widget.Space spaceAvatar;
    public final android.widget.TextView textViewDomainUserName;

    /**
     * Assigns every argument unchanged with no null checks, so a field is null wherever the caller
     * passed null.
     */
    public HolderBinding(android.widget.FrameLayout rootView, android.widget.Space bottomSpace, android.view.View dividerBottom, android.view.View frameBottom, androidx.constraintlayout.widget.Group groupAvatar, androidx.constraintlayout.widget.Guideline guidelineEnd, androidx.constraintlayout.widget.Guideline guidelineStart, android.widget.ImageView imageViewDomainUser, android.widget.ImageView imageViewDomainUserMask, androidx.constraintlayout.widget.ConstraintLayout itemRootContainer, android.widget.Space spaceAvatar, android.widget.TextView textViewDomainUserName) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.dividerBottom = dividerBottom;
        this.frameBottom = frameBottom;
        this.groupAvatar = groupAvatar;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.imageViewDomainUser = imageViewDomainUser;
        this.imageViewDomainUserMask = imageViewDomainUserMask;
        this.itemRootContainer = itemRootContainer;
        this.spaceAvatar = spaceAvatar;
        this.textViewDomainUserName = textViewDomainUserName;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        // Returns the FrameLayout passed to the constructor, not itemRootContainer.
        return rootView;
    }
}
