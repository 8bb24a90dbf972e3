/*
 * Bundles several small callbacks into one class, choosing behaviour by caseId and casting target
 * to the type each case needs. As an RxJava Consumer it forwards task items, starts a quiz
 * countdown or lowers a counter. As a mapper it checks answers against titles, replaces a null
 * list or saves a fetched discussion. As an ObservableOnSubscribe it runs a folder check inside a
 * Realm transaction. A target of the wrong type fails at the cast with a ClassCastException.
 */
package tabs;


import collections.EmptyLists;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import common.LikeState;
import model.content.ContentIndex;
import course.model.AnswerEntry;
import course.model.AnswerSet;
import course.model.Course;
import app.common.ThreadChecks;
import app.courses.sync.FolderExistsAction;
import app.courses.sync.FolderRepository;
import app.realm.RealmTransactionsKt;
import functions.Transformer;
import functions.ValueMapper;
import app.util3.CommonUtils;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import app.util.optional.Nullable;
import app.quiz.QuestionViewModel;
import data.repository.DiscussionRepository;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observable;
import app.ui2.TaskViewModel;
import app.util4.AppUtils;

public final class CallbackAdapter implements io.reactivex.rxjava3.functions.Consumer, ObservableOnSubscribe<Boolean>,
        ValueMapper, Transformer {
    /**
     * This selects the branch in accept and apply; in subscribe it is reused as the parent folder
     * id.
     */
    public final int caseId;
    public final Object target;

    public CallbackAdapter(Object parent, int caseId) {
        this.target = parent;
        this.caseId = caseId;
    }

    @Override
    public void accept(Object item) {
        // accept handles cases 3, 4, 6, 9 and 10. Any other caseId falls to the default, which
        // expects an Emitter target and a Nullable item.
        // (Cases 4 and 10 and that default, which nothing creates, are in CallbackAdapterLeftOut.)
        switch (caseId) {
            case 3: {
                TaskViewModel.Task parent = (TaskViewModel.Task) target;
                AppUtils.checkNotNullParameter(parent, "this$0");
                parent.emit(item);
                return;
            }
            // The countdown starts only when the fetched unit has a positive time limit and no
            // timer is running or finished. The limit is in minutes, so a limit of 5 sets 300
            // initial seconds.
            case 6: {
                QuestionViewModel parent = (QuestionViewModel) target;
                Course changedCourse = (Course) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                Course course = parent.getState().getFetchedUnit();
                if (course != null) {
                    Integer timeLimit = course.getTimeLimit();
                    if (timeLimit != null) {
                        int i = timeLimit;
                        if (i > 0) {
                            if (!parent.getTimerRunning() && !parent.getTimeUp()) {
                                int intValue = i * 60;
                                parent.setInitialSeconds(intValue);
                                if (intValue > 0) {
                                    parent.setTimeUp(false);
                                    parent.setTimerRunning(true);
                                    parent.countDownTimerTicked();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                app.rx2.CounterObservable CounterObservable = (app.rx2.CounterObservable) target;
                Object unitValue = item;
                AppUtils.checkNotNullParameter(CounterObservable, "this$0");
                // Every item, whatever its value, lowers the subject's current count by one, for
                // example from 3 to 2. The subject must already hold a number.
                CounterObservable.countSubject.onNext(((Number) CounterObservable.countSubject.getValue()).intValue() - 1);
                return;
            }
        }
    }

    @Override
    public Object apply(Object item) {
        // apply handles cases 5, 7, 8, 11, 14, 15 and 16. Any other caseId falls to the default,
        // which expects a SearchStore target and a List item.
        // (Cases 5, 7, 8 and 15 and that default, which nothing creates, are in CallbackAdapterLeftOut.)
        switch (caseId) {
            // Returns TRUE only when the titles and the answer values match in count and, position
            // by position, under equalsNullable. For example, titles [a, b] against answers [a, c]
            // fail at index 1.
            case 11: {
                AnswerSet answers = (AnswerSet) target;
                ContentIndex index = (ContentIndex) item;
                AppUtils.checkNotNullParameter(answers, "$answers");
                List<String> titles = index.getTitles();
                List list = answers.answers();
                int size = titles.size();
                List answerList = list;
                if (size != answers.answers().size()) {
                    return Boolean.FALSE;
                }
                int i3 = 0;
                // The loop is skipped for an empty title list, so two empty lists count as
                // matching.
                if (titles.size() - 1 >= 0) {
                    while (true) {
                        int i4 = i3 + 1;
                        if (!AppUtils.equalsNullable(titles.get(i3), ((AnswerEntry) answerList.get(i3)).getValue())) {
                            return Boolean.FALSE;
                        }
                        if (i4 > titles.size() - 1) {
                            break;
                        }
                        i3 = i4;
                    }
                }
                return Boolean.TRUE;
            }
            // Returns the captured list whatever the item is, or EmptyLists.INSTANCE when that
            // list is null.
            case 14: {
                List list = (List) target;
                Object likeState = item;
                return list == null ? EmptyLists.INSTANCE : list;
            }
            // Saves the discussion from the server through the repository's dbDiscussions store
            // and wraps it in a Nullable for downstream use.
            case 16: {
                DiscussionRepository parent = (DiscussionRepository) target;
                DiscussionJson discussionJson =  (DiscussionJson) item;
                AppUtils.checkNotNullParameter(parent, "this$0");
                AppUtils.checkNotNullExpression(discussionJson, "discussionFromServer");
                androidx.appcompat.widget.o_2.o0(discussionJson);
                parent.dbDiscussions.save(discussionJson);
                return new Nullable<DiscussionJson>(discussionJson);
            }
        }
        // Reached by any caseId without an apply branch in this switch.
        throw new IllegalArgumentException("CallbackAdapter has no apply case " + caseId);
    }


    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        FolderRepository parent = (FolderRepository) target;
        int parentFolderId = caseId;
        AppUtils.checkNotNullParameter(parent, "this$0");
        // caseId is passed as the parent folder id along with the emitter. The action runs inside
        // a Realm transaction, after a check that this is not the main thread.
        FolderExistsAction folderExistsAction = new FolderExistsAction(parent, parentFolderId, emitter);
        ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
        RealmTransactionsKt.executeRealmTransaction(folderExistsAction::invoke);
    }
}
