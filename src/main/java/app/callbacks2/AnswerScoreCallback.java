/*
 * Serves two unrelated callbacks that share three untyped captured fields, each cast in place to
 * the types its method needs. apply turns a quiz score into a completion step: it picks completed
 * or failed against the unit's passing score, pads the answer list up to the question count and
 * wraps a UnitCompletionTask in a CallableSingle. accept reacts to a failed unit download. It logs
 * the error, updates the stored progress record through an updater object, removes the active
 * download and calls refresh after each change.
 */
package app.callbacks2;

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson;

import java.util.List;

import app.download.DownloadSession;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.NoRetryErrorUpdater;
import app.download2.RetryWithErrorUpdater;
import app.download2.UnitContentDownloader;
import app.model4.CourseProgress;
import app.quiz.QuestionViewModel;
import app.quiz.UnitCompletionTask;
import app.util2.Logger2;
import app.util4.AppUtils;
import course.model.OutcomeStatus;
import course.model.Question;
import course.model.Course;
import functions.Transformer;
import functions.ValueMapper;
import questions.QuestionLookup;
import singles.CallableSingle;

/**
 * The fields are typed per method. apply expects a unit, an answer list and a question view model.
 * accept expects a downloader, a session and a progress record. dispatch expects an event time and
 * load data.
 * dispatch, which nothing creates, stands in AnswerScoreCallbackLeftOut (left out of the build).
 */
public final class AnswerScoreCallback implements Transformer, ValueMapper, io.reactivex.rxjava3.functions.Consumer {
    public final Object unit;
    public final Object answered;
    public final Object owner;

    public AnswerScoreCallback(Object unit, Object answered, Object owner) {
        this.unit = unit;
        this.answered = answered;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object obj) {
        Course unit = (Course) this.unit;
        List actuallyAnswered = (List) this.answered;
        QuestionViewModel questionViewModel = (QuestionViewModel) this.owner;
        Float score = (Float) obj;
        AppUtils.checkParameter(unit, "$unit");
        AppUtils.checkParameter(actuallyAnswered, "$actuallyAnswered");
        AppUtils.checkParameter(questionViewModel, "this$0");
        Integer passingScore = unit.getPassingScore();
        // A unit without a passing score uses 100 as the threshold, so only a score of 100 or more
        // completes it.
        int threshold = passingScore == null ? 100 : passingScore.intValue();
        // The score is truncated to an int before the comparison: with a threshold of 70, a score
        // of 69.9 becomes 69 and fails, while 70.0 completes.
        OutcomeStatus status = (int) score.floatValue() >= threshold ? OutcomeStatus.completed : OutcomeStatus.failed;
        List<Question> questions = QuestionLookup.getQuestions(unit);
        int added = 0;
        // Pad the answers with empty ones for unanswered questions
        int missing = (questions == null ? 0 : questions.size()) - actuallyAnswered.size();
        if (missing > 0) {
            do {
                added++;
                // The captured list itself is extended, not a new list.
                actuallyAnswered.add(new AnswersJson());
            } while (added < missing);
        }
        // The task gets the padded list, so when fewer answers than questions were given it still
        // holds one entry per question.
        UnitCompletionTask task = new UnitCompletionTask(questionViewModel, unit, status, score, actuallyAnswered);
        return new CallableSingle<>(task);
    }

    @Override
    public final void accept(Object obj) {
        DownloadState state = null;
        UnitContentDownloader unitContentDownloader = (UnitContentDownloader) this.unit;
        DownloadSession downloadSession = (DownloadSession) this.answered;
        CourseProgress courseProgress = (CourseProgress) this.owner;
        Throwable error = (Throwable) obj;
        AppUtils.checkParameter(unitContentDownloader, "this$0");
        AppUtils.checkParameter(downloadSession, "$activeDownload");
        AppUtils.checkParameter(courseProgress, "$downloadStatus");
        // Only an error that is a DownloadThrowable in StartingState is not logged; any other
        // throwable, including one that is not a DownloadThrowable (state then stays null), is
        // logged with a message and its exception.
        if (!AppUtils.areEqual(error instanceof DownloadThrowable ? ((DownloadThrowable) error).state : state, DownloadState.StartingState.INSTANCE)) {
            unitContentDownloader.logger.error(AppUtils.concat("\u26d4 Error in ActiveDownload -> ", downloadSession), "UnitContentDownloader");
            Logger2 logger2 = unitContentDownloader.logger;
            AppUtils.checkValue(error, "error");
            Logger2.LoggerDefaults.logException(logger2, error, "UnitContentDownloader", null, 4, null);
        }
        // Error code 10 takes a no-retry path: the stored file is deleted if a path is known, the
        // record is updated with NoRetryErrorUpdater, and the method returns before the retry path
        // runs.
        if (Integer.valueOf(10).equals(downloadSession.getErrorCode())) {
            AppUtils.checkValue(error, "error");
            String filePath = courseProgress.getFilePath();
            if (filePath != null) {
                unitContentDownloader.fileUtil.delete(filePath);
            }
            // refresh is called after the database update and again after the active entry is
            // removed, so each change is followed by its own refresh.
            unitContentDownloader.dbDownloads.update(courseProgress, NoRetryErrorUpdater.INSTANCE);
            unitContentDownloader.refresh();
            // This path removes the active entry by the progress record's unit id, while the retry
            // path below uses the session's unit id.
            unitContentDownloader.removeActive(courseProgress.getUnitId());
            unitContentDownloader.refresh();
            return;
        }
        AppUtils.checkValue(error, "error");
        // The record is marked for retry only while the Realm object is still valid; the active
        // entry is removed and refresh called in either case.
        if (io.realm.RealmObject.isValid(courseProgress)) {
            unitContentDownloader.dbDownloads.update(courseProgress, RetryWithErrorUpdater.INSTANCE);
            unitContentDownloader.refresh();
        }
        unitContentDownloader.removeActive(downloadSession.getUnitId());
        unitContentDownloader.refresh();
    }
}
