/*
 * Holds a list screen's views: a top toolbar, a search bar, a swipe-to-refresh container and a
 * RecyclerView inside a ConstraintLayout root, plus a content frame. The constructor accepts
 * eleven views but stores six; the guidelines, empty frame, empty title and title divider are not
 * kept as fields.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;
import com.ixnolor.android.core.application.util.view.SearchBar;

/**
 * Toolbar, search bar, item list, refresh.
 *
 */
public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout contentFrame;
    public final SearchBar searchBar;
    /**
     * A SwipeRefreshLayout reports a pull gesture through its refresh listener, and its refreshing
     * state stays on until setRefreshing(false) is called.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final ToolbarTop toolbar;
    public final RecyclerView recyclerView;

    /**
     * Several parameters share a type, such as two Guidelines, two FrameLayouts and three plain
     * Views, so callers must keep this exact order.
     */
    public ListScreenBinding(
            ConstraintLayout rootLayout,
            FrameLayout contentFrame,
            Guideline guidelineEnd,
            Guideline guidelineStart,
            SearchBar searchBar,
            FrameLayout emptyFrame,
            View emptyTitle,
            SwipeRefreshLayout refreshLayout,
            ToolbarTop toolbar,
            View titleDivider,
            RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.searchBar = searchBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
