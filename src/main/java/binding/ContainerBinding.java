/*
 * Pairs a frame root and an inner content frame with a nested PostBodyBinding, so one object
 * reaches both this container's frames and the post body's views; getRoot returns the outer frame,
 * not the body's root.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Container for PostBody.
 *
 */
public final class ContainerBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout contentFrame;
    public final PostBodyBinding bodyBinding;

    public ContainerBinding(FrameLayout rootLayout,
                        FrameLayout contentFrame,
                        PostBodyBinding bodyBinding) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.bodyBinding = bodyBinding;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
