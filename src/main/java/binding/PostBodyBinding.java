/*
 * Holds the post body's ConstraintLayout root, an inner ConstraintLayout, five frames and two
 * dividers. The constructor takes sixteen views, including title, subtitle, secondary, start-date
 * and duration texts, but stores nine. The text, header and footer views are reachable only from
 * the tree under getRoot. ContainerBinding nests an instance of this binding.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PostBodyBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final FrameLayout firstFrame;
    public final FrameLayout secondFrame;
    public final ConstraintLayout innerLayout;
    public final FrameLayout thirdFrame;
    public final View footerDivider;
    public final FrameLayout fourthFrame;
    public final FrameLayout fifthFrame;

    /**
     * The five FrameLayout parameters are assigned to firstFrame through fifthFrame strictly by
     * position, so the numbering follows argument order, not any order on screen.
     */
    public PostBodyBinding(ConstraintLayout rootLayout,
                    View headerView,
                    View divider,
                    FrameLayout firstFrame,
                    TextView secondaryText,
                    FrameLayout secondFrame,
                    TextView subtitleText,
                    ConstraintLayout innerLayout,
                    FrameLayout thirdFrame,
                    View footerDivider,
                    TextView startDateText,
                    FrameLayout fourthFrame,
                    TextView durationText,
                    FrameLayout fifthFrame,
                    TextView titleText,
                    View footerView) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.innerLayout = innerLayout;
        this.thirdFrame = thirdFrame;
        this.footerDivider = footerDivider;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
