package app.mapping;

import app.course.rules.CourseDetailFragment;
import app.html.RetryAction;
import app.course.ui.CourseDetailViewModel;
import app.discussion.list.DiscussionListFragment;
import app.discussion.list.DiscussionListViewModel;
import app.html.SwipeRefreshRetryController;
import app.quiz.TestFragment;

/**
 * R8 merged these into app.mapping.CallbackAdapter. Nothing creates them: the app makes this CallbackAdapter only
 * with kind 14 (MultiCallback 19's topic refresh). Left out of the build: they read classes and members that stand
 * nowhere in the tree: kind 2 app.course.rules.CourseDetailFragment, app.html.RetryAction and the course view model's
 * handlers/reload; kind 3 DiscussionListFragment.resetState, viewsHandler and loadDefault (the list page refreshes
 * through its own view model now); kind 5 TestFragment.onRequiredScoreReachable (the test page has no such step).
 */
final class CallbackAdapterLeftOut {
    public final int kind;
    public final Object target;

    public Object apply(Object obj) {
        switch (this.kind) {
            case 2:
                CourseDetailFragment courseDetailFragment = (CourseDetailFragment) this.target;
                kotlin.Unit unit = (kotlin.Unit) obj;
                CourseDetailViewModel courseDetailViewModel = courseDetailFragment.viewModel;
                if (courseDetailViewModel != null) {
                    RetryAction retryAction = courseDetailViewModel.handlers.retryAction;
                    // The reload is stored as the retry action, and the same action object is
                    // returned.
                    retryAction.action = courseDetailViewModel.reload(7000);
                    return retryAction;
                }
                // Without a view model this path never returns a value.
                x2.g_2.n0("viewModel");
                throw null;
            case 3:
                DiscussionListFragment discussionListFragment = (DiscussionListFragment) this.target;
                DiscussionListViewModel.SortOrder sortOrder = (DiscussionListViewModel.SortOrder) obj;
                // The state is reset before refreshing starts and before loading with the chosen
                // sort order.
                discussionListFragment.resetState();
                SwipeRefreshRetryController swipeRefreshRetryController = discussionListFragment.viewsHandler;
                if (swipeRefreshRetryController != null) {
                    swipeRefreshRetryController.startRefreshing();
                    return DiscussionListFragment.loadDefault(discussionListFragment, false, false, sortOrder, null, 8);
                }
                x2.g_2.n0("viewsHandler");
                throw null;
        }
        return null;
    }

    public void accept(Object obj) {
        switch (this.kind) {
            case 5:
                TestFragment testFragment = (TestFragment) this.target;
                Boolean bool = (Boolean) obj;
                TestFragment.Companion testCompanion = TestFragment.Companion;
                // Only a true value has an effect; false does nothing.
                if (bool.booleanValue()) {
                    testFragment.onRequiredScoreReachable();
                    return;
                }
                return;
        }
    }
}
