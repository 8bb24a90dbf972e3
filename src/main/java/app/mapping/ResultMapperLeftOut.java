/*
 * Three callbacks chosen by variant, each working on the object in captured. apply either merges
 * stored download statuses and unit progress into a course page's unit list (3), pairs a
 * navigation result with a search item (9), clears an assignment screen's recording state (11), or
 * saves and sends a message the server returned (default). test stores a pair's download on a unit
 * container and checks it, and consume hands Details to an event listener. The type of captured
 * must match the variant, because each branch casts it without a check.
 */
package app.mapping;

import details.Details;
import inboxsync.MessageIdMapper;
import inboxsync.MessageSync;
import search.SearchResultItem;
import com.ixnolor.android.core.application.util.view.PlayerRecorderView;
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson;
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson;
import java.util.List;
import java.util.Objects;
import app.assignment.reply.AssignmentFragment;
import io.reactivex.rxjava3.core.Observable;
import collections.EmptyLists;
import common.Support;
import app.course.ui.CourseDetailViewModel;
import app.messagefolder.MessageListFragment;
import messages.MessageAdapter;
import messages.MessageItem;
import kotlin.Pair;
import messaging.Message2;
import course.model.Assignment;
import model.DownloadStatus;
import model.NavigationTarget;
import navresults.NavigationResult;
import progress.ProgressState;
import progress.UnitProgress;
import kotlin.Unit;
import app.search.SearchStore;
import unit2.UnitContainerViewModel;
import units.UnitItem;
import app.util.optional.Nullable;

/**
 * R8 merged these into ResultMapper. Nothing creates them: the app makes ResultMapper only with modes 2, 7, 8, 12, 15,
 * 16 (apply/test) and 18 (accept), and no file hands one in as a ListenerGroup.Listener. Left out of the build: they read
 * classes and members that stand nowhere in the tree: mode 3 the course page's former Content/args/repository
 * (CourseDetailViewModel loads units and downloads itself now), mode 9 search.SearchResultItem and SearchStore.ResultItem, mode 11
 * AssignmentFragment.resetState and its binding's playerRecorder, the default apply inboxsync.MessageSync /
 * MessageIdMapper (DefaultMessagesRepository sends and stores messages itself), the default test
 * UnitContainerViewModel.download, and consume details.Details with Restored.EventListener.
 */
final class ResultMapperLeftOut {
    /**
     * Picks the branch of apply. test has only a default branch and consume has no switch, so both
     * treat every variant alike.
     */
    public final int variant;
    /**
     * The object each branch works on: a view model, search item, fragment, message sync, unit
     * container or details, cast by that branch to its own type.
     */
    public final Object captured;

    public Object apply(Object obj) {
        switch (this.variant) {
            case 3: {
                CourseDetailViewModel courseDetailViewModel = (CourseDetailViewModel) this.captured;
                CourseDetailViewModel.Content content = (CourseDetailViewModel.Content) obj;
                List<UnitItem> units = content.units;
                // Stays null if getProgress throws, so the fallback below takes over.
                List list = null;
                try {
                    list = courseDetailViewModel.repository.getProgress(courseDetailViewModel.args.courseId);
                } catch (Throwable e) {
                    // Progress is optional; an empty list is used below.
                }
                // Covers both a thrown call and a null answer, so the loop below never sees null
                // progress.
                if (list == null) {
                    list = EmptyLists.INSTANCE;
                }
                // Unlike progress, the downloads query has no catch, so a failure here ends apply.
                List<? extends Assignment> downloads = courseDetailViewModel.repository.getDownloads(courseDetailViewModel.args.courseId);
                // These count how many downloads and progress entries have been matched to a unit
                // so far.
                int matchedDownloads = 0;
                int matchedProgress = 0;
                for (UnitItem unitItem : units) {
                    // Example: with 2 downloads and 3 progress entries, once the counters reach 2
                    // and 3 the loop stops, so any later units keep their earlier availability and
                    // progress.
                    if (matchedDownloads >= downloads.size() && matchedProgress >= list.size()) {
                        break;
                    }
                    // Tracks whether a download exists for this unit; a unit without one is marked
                    // unavailable below.
                    boolean matched = false;
                    if (matchedDownloads <= downloads.size()) {
                        // Linear search: the first download whose unit id equals the unit's id
                        // wins, so later duplicates for the same unit are ignored.
                        for (Assignment download : downloads) {
                            if (unitItem.id != download.getUnitId()) {
                                continue;
                            }
                            // Downloading covers the queued, downloading, post-processing and
                            // paused-with-retry statuses; every other status clears it.
                            unitItem.setDownloading(download.getStatus() == DownloadStatus.queued || download.getStatus() == DownloadStatus.downloading
                                    || download.getStatus() == DownloadStatus.post_processing
                                    || download.getStatus() == DownloadStatus.paused_with_error_will_retry);
                            // Available when the r0_2.S check on the download passes, or when the
                            // download holds metadata only or is refreshing after completing.
                            unitItem.setAvailable(androidx.fragment.app.r0_2.S(download)
                                    || download.getStatus() == DownloadStatus.completed_metadata_only
                                    || download.getStatus() == DownloadStatus.completed_but_refreshing);
                            // Only a refreshing flag equal to TRUE is cleared once the unit's
                            // download is found.
                            if (Support.same(unitItem.refreshing, Boolean.TRUE)) {
                                unitItem.setRefreshing(false);
                            }
                            matchedDownloads++;
                            matched = true;
                            break;
                        }
                    }
                    // Runs after the download search, so a later progress match with state 7 or 8
                    // can still make the unit available.
                    if (!matched) {
                        unitItem.setAvailable(Boolean.FALSE);
                    }
                    if (matchedProgress <= list.size()) {
                        // The first progress entry whose unit id equals the unit's id is attached;
                        // entries with a null unit id never match.
                        for (UnitProgress progress : (List<UnitProgress>) list) {
                            int id = unitItem.id;
                            Integer unitId = progress.getUnitId();
                            if (unitId == null || id != unitId.intValue()) {
                                continue;
                            }
                            unitItem.progress = progress;
                            ProgressState state = progress.getState();
                            // State code 7 makes the unit available at once. Otherwise the code is
                            // read again from the progress just stored, a null state counting as
                            // 0, and only code 8 makes it available. Example: code 3 leaves
                            // availability as the download step set it.
                            if ((state == null ? 0 : state.code) != 7) {
                                UnitProgress current = unitItem.progress;
                                ProgressState currentState;
                                int code;
                                if (current != null && (currentState = current.getState()) != null) {
                                    code = currentState.code;
                                } else {
                                    code = 0;
                                }
                                if (code == 8) {
                                    unitItem.setAvailable(Boolean.TRUE);
                                }
                            } else {
                                unitItem.setAvailable(Boolean.TRUE);
                            }
                            matchedProgress++;
                            break;
                        }
                    }
                }
                // The same content object comes back, with its unit items changed in place.
                return content;
            }
            case 9: {
                SearchResultItem searchResultItem = (SearchResultItem) this.captured;
                NavigationResult navigationResult = (NavigationResult) obj;
                // For an external target the launcher starts here, before the item is built; the
                // result still carries that target.
                if (Support.same(navigationResult.target, NavigationTarget.External.INSTANCE)) {
                    navigationResult.launcher.launch();
                }
                NavigationTarget target = navigationResult.target;
                return new SearchStore.ResultItem(target, searchResultItem);
            }
            case 11: {
                AssignmentFragment assignmentFragment = (AssignmentFragment) this.captured;
                // Resets the fragment's state, then sets its recorder view to no mode and resets
                // it. The input object is ignored and Unit is returned.
                assignmentFragment.resetState();
                assignmentFragment.getBinding().playerRecorder.setMode(PlayerRecorderView.Mode.NOT_SET);
                assignmentFragment.getBinding().playerRecorder.reset();
                return Unit.INSTANCE;
            }
            default: {
                MessageSync messageSync = (MessageSync) this.captured;
                SingleMessageResponseJson json = (SingleMessageResponseJson) obj;
                MessageJson message = json.message;
                // Only a message that is also a Message2 is saved and sent; any other message type
                // is handled like a missing one.
                if (!(message instanceof Message2)) {
                    message = null;
                }
                boolean success = json.success;
                Observable result;
                // On success with a message, the message is saved locally first and then sent.
                // Each send result is mapped by a MessageIdMapper built from the id read before
                // sending.
                if (success && message != null) {
                    int id = message.id;
                    messageSync.save(Support.listOf(message));
                    Observable sent = messageSync.api.send(message);
                    MessageIdMapper messageIdMapper = new MessageIdMapper(id);
                    Objects.requireNonNull(sent);
                    result = sent.map(messageIdMapper);
                } else {
                    // Otherwise a single Pair of the success flag and null is emitted.
                    Boolean successValue = success;
                    Pair resultPair = new Pair<>(successValue, null);
                    result = Observable.just(resultPair);
                }
                return result;
            }
        }
        // Every case above returns, so this line is reached only by a case that has no return.
        return null;
    }

    /**
     * Every variant runs the one default branch. The pair's first element is stored on the view
     * model as its download even when null, and the result is true only for a non-null download
     * that passes the r0_2.S check.
     */
    public boolean test(Object obj) {
        switch (this.variant) {
            default: {
                UnitContainerViewModel unitContainerViewModel = (UnitContainerViewModel) this.captured;
                Pair resultPair = (Pair) obj;
                Assignment download = (Assignment) resultPair.getFirst();
                unitContainerViewModel.download = download;
                return download != null && androidx.fragment.app.r0_2.S(download);
            }
        }
        return false;
    }

    /**
     * Casts captured to Details and the argument to a listener, then passes the details on;
     * variant is not read.
     */
    @Override
    public void consume(Object obj) {
        Details details = (Details) this.captured;
        ((Restored.EventListener) obj).onDetails(details);
    }
}
