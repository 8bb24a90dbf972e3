/*
 * Inflates the domain users section layout and returns a binding exposing its root, bottom divider
 * and title text. inflate is the only factory here: it inflates without attaching, attaches on
 * request, then looks up the divider, both guidelines and the title in that order. It throws a
 * NullPointerException naming the first missing ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

public final class DomainUsersSectionBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Filled from the divider constructor argument, which inflate finds under the divider_bottom
     * ID.
     */
    public final View dividerBottom;
    public final TextView sectionTitleText;

    public DomainUsersSectionBinding(ConstraintLayout rootLayout, View divider,
            Guideline guidelineEnd, Guideline guidelineStart, ConstraintLayout rootView2,
            TextView sectionTitleText) {
        this.rootLayout = rootLayout;
        this.dividerBottom = divider;
        this.sectionTitleText = sectionTitleText;
    }

    public static DomainUsersSectionBinding inflate(LayoutInflater inflater,
                                                    ViewGroup parent,
                                                    boolean attachToParent) {
        final int layoutId = R.layout.item_domain_users_section;
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, which the ConstraintLayout casts below need; a non-null parent still supplies
        // the layout parameters.
        View rootView = inflater.inflate(layoutId, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws; the view is
        // added before the lookups, so if a lookup then throws, the view is already in parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        int viewId;
        viewId = R.id.divider_bottom;
        View divider = androidx.fragment.app.r0_2.E(rootView, viewId);
        if (divider != null) {
            viewId = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) androidx.fragment.app.r0_2.E(rootView, viewId);
            if (guidelineEnd != null) {
                viewId = R.id.guideline_start;
                Guideline guidelineStart = (Guideline) androidx.fragment.app.r0_2.E(rootView, viewId);
                if (guidelineStart != null) {
                    ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                    viewId = R.id.section_title_text_view;
                    TextView sectionTitleText = (TextView) androidx.fragment.app.r0_2.E(rootView, viewId);
                    if (sectionTitleText != null) {
                        return new DomainUsersSectionBinding(
                            (ConstraintLayout) rootView,
                            divider,
                            guidelineEnd,
                            guidelineStart,
                            rootView2,
                            sectionTitleText
                        );
                    }
                }
            }
        }
        // viewId is set before each lookup, so it names the missing view; for example, with
        // guideline_start absent, the message ends in id/guideline_start.
        String errorMessage = "Missing required view with ID: ";
        String viewIdName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(errorMessage.concat(viewIdName));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
