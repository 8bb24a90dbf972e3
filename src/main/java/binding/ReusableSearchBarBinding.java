/*
 * Wraps an inflated search bar tree, holding final references to its edit text, clear button,
 * search image and progress bar. Both inflate overloads create the tree and hand its root to bind.
 * bind looks up each child by ID, throws on the first absent one and otherwise builds the
 * instance. bind also accepts a tree inflated elsewhere.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/reusable_search_bar.xml. */
public final class ReusableSearchBarBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.EditText editSearch;
    public final android.widget.ImageButton imageButtonClear;
    public final android.widget.ImageView imageViewSearch;
    public final android.widget.ProgressBar searchLoadingBar;

    public ReusableSearchBarBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.EditText editSearch, android.widget.ImageButton imageButtonClear, android.widget.ImageView imageViewSearch, android.widget.ProgressBar searchLoadingBar) {
        this.rootView = rootView;
        this.editSearch = editSearch;
        this.imageButtonClear = imageButtonClear;
        this.imageViewSearch = imageViewSearch;
        this.searchLoadingBar = searchLoadingBar;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReusableSearchBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReusableSearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the parent supply layout params, while
        // the returned view stays the layout's own root, so attaching is done by hand. If
        // attachToParent is true and the parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.reusable_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReusableSearchBarBinding bind(View rootView) {
        // Tracks the lookup in progress so the exception names the view that failed: if
        // edit_search is found but image_button_clear is not, the break leaves id at
        // image_button_clear.
        int id = 0;
        missing: {
            id = R.id.edit_search;
            android.widget.EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) break missing;
            id = R.id.image_button_clear;
            android.widget.ImageButton imageButtonClear = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonClear == null) break missing;
            id = R.id.image_view_search;
            android.widget.ImageView imageViewSearch = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSearch == null) break missing;
            id = R.id.search_loading_bar;
            android.widget.ProgressBar searchLoadingBar = ViewBindings.findChildViewById(rootView, id);
            if (searchLoadingBar == null) break missing;
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ReusableSearchBarBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, editSearch, imageButtonClear, imageViewSearch, searchLoadingBar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
