package app.courses.ui;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.discussion3.DiscussionAdapter;
import app.discussion3.ForumPost;
import app.pagination.InfiniteAdapter;
import app.search.RecentQueriesAdapter;
import app.search.items.SearchItem;
import searchresults.SearchResultsAdapter;
import app.sharedfile.SharedFileViewModel;
import model.Course;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import dispatch.AppDispatchers;
import recorder.RecordingBlock;
import tasks.AttachmentMapper;

/**
 * Each type fixes the classes of owner and item. A mismatched pair fails with ClassCastException
 * on click.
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
        switch (this.type) {
            case 0:
                CoursesAdapter coursesAdapter = (CoursesAdapter) this.owner;
                Course course = (Course) this.item;
                coursesAdapter.resumeClicks.onNext(course);
                return;
            case 1:
                DiscussionAdapter discussionAdapter = (DiscussionAdapter) this.owner;
                ForumPost forumPost = (ForumPost) this.item;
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
                // The file is wrapped as a FileResult so this stream carries the same item type as
                // other search results.
                searchResultsAdapter.clicks.onNext(new SearchItem.FileResult(sharedFile));
                return;
            case 4:
                // The scope may be null; the click is then ignored.
                LifecycleCoroutineScope scope = (LifecycleCoroutineScope) this.owner;
                PlayerRecorderView recorderView = (PlayerRecorderView) this.item;
                // Starts the recording work on the main dispatcher when a scope is available.
                if (scope != null) {
                    // Mask 2 marks the null argument as defaulted.
                    AttachmentMapper.launch$default(scope, AppDispatchers.INSTANCE.mainDispatcher(), null, new RecordingBlock(recorderView, null), 2, null);
                    return;
                }
                return;
            default:
                // Every type above 4 lands here. The item is passed on as is, without a cast.
                InfiniteAdapter holder = (InfiniteAdapter) this.owner;
                Object model = this.item;
                holder.getDataSource().onItemSelected(model);
                return;
        }
    }
}
