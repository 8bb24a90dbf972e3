/*
 * Forwards a click on a course or a recent search query to the matching adapter's click stream,
 * picked by the type given at construction.
 */
package app.courses.ui;

import android.view.View;

import ph.BaseListAdapter;
import app.search.RecentQueriesAdapter;
import app.search.items.SearchItem;
import model.Course;

public final class CourseClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    /**
     * The owner is typed only as BaseListAdapter here, so its real class is checked by the cast in
     * onClick, not at construction.
     */
    public CourseClickListener(BaseListAdapter adapter, Object item, int type) {
        this.type = type;
        this.owner = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CoursesAdapter coursesAdapter = (CoursesAdapter) this.owner;
                Course course = (Course) this.item;
                coursesAdapter.resumeClicks.onNext(course);
                return;
            // Any nonzero type takes this branch.
            default:
                RecentQueriesAdapter recentQueriesAdapter = (RecentQueriesAdapter) this.owner;
                SearchItem.RecentQuery query = (SearchItem.RecentQuery) this.item;
                recentQueriesAdapter.itemClicks.onNext(query);
                return;
        }
    }
}
