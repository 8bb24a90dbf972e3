/*
 * Inflates the reusable users section layout and returns a binding of its ConstraintLayout root
 * and section title. inflate attaches on request, then looks up both guidelines and the title in
 * order and throws a NullPointerException naming the first missing ID.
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

/**
 Users section title.
 */
public final class ReusableUsersSectionBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView sectionTitleText;

    public ReusableUsersSectionBinding(ConstraintLayout rootLayout,
            Guideline guidelineEnd, Guideline guidelineStart, ConstraintLayout rootView2,
            TextView sectionTitleText) {
        this.rootLayout = rootLayout;
        this.sectionTitleText = sectionTitleText;
    }

    public static ReusableUsersSectionBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        final int layoutId = R.layout.reusable_item_users_section;
        // attachToRoot false makes inflate return the layout's own root rather than parent, which
        // the casts below need, while a non-null parent still supplies layout parameters.
        View rootView = inflater.inflate(layoutId, parent, false);
        // With attachToParent true, parent must be non-null or addView throws; the view is added
        // before the lookups, so if a lookup throws, it is already in parent.
        if (attachToParent) {
            parent.addView(rootView);
        }
        int viewId;
        viewId = R.id.guideline_end;
        Guideline guidelineEnd = (Guideline) androidx.fragment.app.r0_2.E(rootView, viewId);
        if (guidelineEnd != null) {
            viewId = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) androidx.fragment.app.r0_2.E(rootView, viewId);
            if (guidelineStart != null) {
                // The root is cast only once both guidelines are found; a root that is not a
                // ConstraintLayout fails here with ClassCastException.
                ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                viewId = R.id.section_title_text_view;
                TextView sectionTitleText = (TextView) androidx.fragment.app.r0_2.E(rootView, viewId);
                if (sectionTitleText != null) {
                    return new ReusableUsersSectionBinding(
                            (ConstraintLayout) rootView,
                            guidelineEnd,
                            guidelineStart,
                            rootView2,
                            sectionTitleText
                    );
                }
            }
        }
        // viewId holds the ID of the lookup that failed; for example, a missing title gives a
        // message ending in id/section_title_text_view.
        String errorMessage = "Missing required view with ID: ";
        String viewIdName = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException(errorMessage.concat(viewIdName));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
