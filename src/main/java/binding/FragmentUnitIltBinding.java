package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Stands in for the view binding the Android build generates for layout/fragment_unit_ilt.xml. */
public final class FragmentUnitIltBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewIlt;

    public FragmentUnitIltBinding(android.widget.FrameLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerViewIlt) {
        this.rootView = rootView;
        this.recyclerViewIlt = recyclerViewIlt;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitIltBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitIltBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unit_ilt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnitIltBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.recycler_view_ilt;
            androidx.recyclerview.widget.RecyclerView recyclerViewIlt = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewIlt == null) break missing;
            return new FragmentUnitIltBinding((android.widget.FrameLayout) rootView, recyclerViewIlt);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
