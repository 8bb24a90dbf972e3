/*
 * Inflates a merge layout straight into a caller's FrameLayout and keeps references to the sheet's
 * close controls, scroll containers, header, separator and content container. A merge layout has
 * no root of its own, so the parent becomes the binding's root. The private constructor resolves
 * every view after inflation.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.impl.FreezableScrollView;

/** Stands in for the generated binding of view_default_sheet.xml (a merge layout: the root is its parent). */
public final class ViewDefaultSheetBinding implements ViewBinding {
    public final FrameLayout root;
    public final View buttonCloseSheet;
    public final FreezableScrollView sheetContainer;
    public final FrameLayout headerContainer;
    public final ImageButton buttonSheetHeadlineClose;
    public final View separator;
    public final FreezableScrollView scrollableSheetLayout;
    public final FrameLayout contentContainer;

    /**
     * findViewById searches the whole tree under root, including views the parent already held,
     * and no lookup here is checked for null.
     */
    private ViewDefaultSheetBinding(FrameLayout root) {
        this.root = root;
        this.buttonCloseSheet = root.findViewById(R.id.button_close_sheet);
        this.sheetContainer = root.findViewById(R.id.sheet_container);
        this.headerContainer = root.findViewById(R.id.header_container);
        this.buttonSheetHeadlineClose = root.findViewById(R.id.button_sheet_headline_close);
        this.separator = root.findViewById(R.id.separator);
        this.scrollableSheetLayout = root.findViewById(R.id.scrollable_sheet_layout);
        this.contentContainer = root.findViewById(R.id.content_container);
    }

    public static ViewDefaultSheetBinding inflate(LayoutInflater inflater, FrameLayout parent) {
        // The two-argument inflate attaches to a non-null parent, which a merge layout requires;
        // calling it twice on one parent adds the sheet's views twice.
        inflater.inflate(R.layout.view_default_sheet, parent);
        return new ViewDefaultSheetBinding(parent);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
