package app.courses.ui;

import android.view.View;

import app.discussion3.DiscussionAdapter;
import app.discussion3.ForumPost;
import model.Course;
import messages.MessageAdapter;
import messages.MessageItem;

/**
 * Owner and item swap roles by type. For 0 and the default the owner is the model and the item is
 * the adapter; for 1 it is the reverse.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object item;

    public ActionClickListener(Object owner, Object item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Course course = (Course) this.owner;
                CoursesAdapter coursesAdapter = (CoursesAdapter) this.item;
                // Only an available course goes to clickEvents; an unavailable one goes to
                // resumeClicks.
                if (!course.getUnavailable()) {
                    coursesAdapter.clickEvents.onNext(course);
                    return;
                } else {
                    coursesAdapter.resumeClicks.onNext(course);
                    return;
                }
            case 1:
                DiscussionAdapter discussionAdapter = (DiscussionAdapter) this.owner;
                ForumPost forumPost = (ForumPost) this.item;
                discussionAdapter.replyClicks.onNext(forumPost);
                return;
            default:
                MessageItem message = (MessageItem) this.owner;
                MessageAdapter messageAdapter = (MessageAdapter) this.item;
                // Only unread messages react to clicks.
                if (!message.read) {
                    messageAdapter.clicks.onNext(message);
                    return;
                }
                return;
        }
    }
}
