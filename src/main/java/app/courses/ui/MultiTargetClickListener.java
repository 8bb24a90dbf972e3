/*
 * Sends a click on a course, forum post, recent query or search result to one of the owning
 * adapter's event streams, chosen by the type set when the listener is built.
 */
package app.courses.ui;

import android.view.View;


import app.discussion3.DiscussionAdapter;
import app.discussion3.ForumPost;
import app.search.RecentQueriesAdapter;
import app.search.items.SearchItem;
import searchresults.SearchResultsAdapter;
import app.sharedfile.SharedFileViewModel;
import model.Course;

/**
 * Each type fixes the classes of owner and item. A mismatched pair fails with ClassCastException
 * on click.
 * (Type 4 and the default, which nothing creates, are in MultiTargetClickListenerLeftOut.)
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    public MultiTargetClickListener(Object owner, Object item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A type outside 0 to 3 matches no case, and the click does nothing.
        switch (this.type) {
            case 0:
                CoursesAdapter coursesAdapter = (CoursesAdapter) this.owner;
                Course course = (Course) this.item;
                // This has the same effect as type 0 of CourseClickListener: the course goes to
                // resumeClicks whatever its availability.
                coursesAdapter.resumeClicks.onNext(course);
                return;
            case 1:
                DiscussionAdapter discussionAdapter = (DiscussionAdapter) this.owner;
                ForumPost forumPost = (ForumPost) this.item;
                // Post menu taps use getMenuClicks, while ActionClickListener type 1 sends a post
                // to getReplyClicks.
                discussionAdapter.getMenuClicks().onNext(forumPost);
                return;
            case 2:
                RecentQueriesAdapter recentQueriesAdapter = (RecentQueriesAdapter) this.owner;
                SearchItem.RecentQuery query = (SearchItem.RecentQuery) this.item;
                recentQueriesAdapter.clearClicks.onNext(query);
                return;
            case 3:
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) this.owner;
                SharedFileViewModel sharedFile = (SharedFileViewModel) this.item;
                // The shared file is wrapped in a new SearchItem.FileResult on each click, so
                // subscribers receive the search item type rather than the raw view model.
                searchResultsAdapter.clicks.onNext(new SearchItem.FileResult(sharedFile));
                return;
        }
    }
}
