/*
 * Adapts one object to RxJava's Function, Predicate, Consumer and Action and to ListenerSet.Event.
 * The kind picks the branch that apply, accept and test run, and target holds the object that
 * branch casts, so each kind works only with a target of the matching type. apply calls a held
 * function, starts a one-time refresh of non-mandatory units, derives navigation permissions from
 * a profile, queries stored courses, rebuilds a CourseJson from a held course in place of an
 * error, or picks the first discussion. accept hands lists to view models or an error to a
 * subject; test gates login; invoke and run ignore kind.
 */
package app.mapping;

import com.ixnolor.android.core.platform.data.entities.generated.course.AvailabilityJson;
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.PrerequisiteJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.TerseUnitJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.course.sharedfiles.SharedFilesViewModel;
import app.course.ui.CourseDetailViewModel;
import app.discussion.list.DiscussionListViewModel;
import kotlin.jvm.functions.Function1;
import app.html.UnitResultReporter;
import app.login.LoginFragment;
import app.dashboard.MainTabsViewModel;
import profile.Profile;
import app.profile.ProfilePermissions;
import app.quiz2.VimeoVideoLoader;
import app.rx2.ErrorSubject;
import app.search.SearchStore;
import tabs.CallbackAdapter;
import app.threading.Discussion;
import app.ui.Navigator;
import app.unit.UnitState;
import app.util.optional.Nullable;
import app.util4.AppUtils;
import course.progress.Course;
import course.Course2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import kotlin.collections.EmptyList;
import collections.IterableUtils;
import collections.ListUtils;
import kotlin.Unit;
import course.info.Availability;
import kotlin.jvm.internal.Ref;
import app.model4.Quiz2;
import course.model.Prerequisite;
import course.model.ResponseStatus;
import course.model.TerseUnit;
import course.model.UnitRules;
import data.repository.CourseUnitRepository;
import kotlin.NoWhenBranchMatchedException;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.utils.AttachmentMapper;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import kotlin.reflect.KProperty;
import app.user.realm.ProfileRealm;


public final class TaskAdapter implements ListenerSet.Event, Function, Predicate, Consumer, Action {
    /**
     * Selects the branch inside apply, accept and test. The same number means different things in
     * each method.
     */
    public final int kind;
    /**
     * The object the selected branch casts. Its required type depends on kind, for example a
     * CourseDetailViewModel for kind 3 or a Ref.ObjectRef for kind 15.
     */
    public final Object target;

    /**
     * Nothing here checks that target fits kind, so a mismatch surfaces only as a
     * ClassCastException when the callback runs.
     */
    public TaskAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 1, 3, 6, 14 and 15 have their own branches. Any other kind falls into default,
        // which treats target as an Observable and obj as a list of discussions.
        try {
            switch (this.kind) {
                case 1: {
                    Function1 tmp0 = (Function1) this.target;
                    AppUtils.checkNotNullParameter(tmp0, "$tmp0");
                    // The held function's result is cast to ObservableSource, so it must return
                    // one or this line throws ClassCastException.
                    return (ObservableSource) tmp0.invoke(obj);
                }
                case 3: {
                    // Kind 3 emits a single Unit either way. Its real work is the side effect of
                    // asking the use case to refresh optional units.
                    CourseDetailViewModel viewModel = (CourseDetailViewModel) this.target;
                    CourseDetailViewModel.CourseAndUnits courseAndUnits = (CourseDetailViewModel.CourseAndUnits) obj;
                    AppUtils.checkNotNullParameter(viewModel, "this$0");
                    Observable result;
                    // A null pair skips the refresh entirely but still emits Unit, so downstream
                    // steps keep running.
                    if (courseAndUnits == null) {
                        result = Observable.just(Unit.INSTANCE);
                    } else {
                        model.Course course = courseAndUnits.course;
                        List<UnitState> unitStates = courseAndUnits.units;
                        int courseId = course.getId();
                        ArrayList<Integer> newIds = new ArrayList<>();
                        // Only non-mandatory unit ids are collected. For units 4 (mandatory), 7
                        // and 9, newIds becomes [7, 9].
                        for (UnitState unitState : unitStates) {
                            if (unitState.mandatory) {
                                continue;
                            }
                            newIds.add(Integer.valueOf(unitState.unitId));
                        }
                        CourseDetailViewModel.RefreshParams refreshParams = viewModel.screen;
                        // The refresh needs all three conditions: screen params exist, reloadUnits
                        // is still set, and the use case reports it can refresh. If any one fails,
                        // nothing is requested.
                        if (refreshParams != null && refreshParams.reloadUnits && viewModel.useCase.canRefresh()) {
                            // Asked once, done once: the list's redraws as the downloads go (the same load again) ask nothing.
                            refreshParams.reloadUnits = false;
                            viewModel.useCase.refreshNewUnits(courseId, newIds);
                        }
                        result = Observable.just(Unit.INSTANCE);
                    }
                    return result;
                }
                case 6: {
                    // Kind 6 turns the profile wrapper into a two-flag Permissions value for the
                    // tabs screen.
                    MainTabsViewModel store = (MainTabsViewModel) this.target;
                    Nullable nullable = (Nullable) obj;
                    AppUtils.checkNotNullParameter(store, "this$0");
                    Profile profile = (Profile) nullable.getValue();
                    boolean booleanValue;
                    ProfilePermissions permissions;
                    Boolean primary;
                    // Any null along the chain (no profile, no permissions or no flag) yields
                    // false. With primary true and secondary null, the result is Permissions(true,
                    // false).
                    if (profile != null && (permissions = profile.getPermissions()) != null && (primary = permissions.getPrimaryPermission()) != null) {
                        booleanValue = primary;
                    } else {
                        booleanValue = false;
                    }
                    boolean z = false;
                    // The secondary flag is read with the same null fallback to false.
                    Profile profile2 = (Profile) nullable.getValue();
                    if (profile2 != null) {
                        ProfilePermissions permissions2 = profile2.getPermissions();
                        if (permissions2 != null) {
                            Boolean secondary = permissions2.getSecondaryPermission();
                            if (secondary != null) {
                                z = secondary;
                            }
                        }
                    }
                    MainTabsViewModel.Permissions navPermissions = new MainTabsViewModel.Permissions(booleanValue, z);
                    // The store receives the same instance that is returned, so the view model and
                    // downstream observers see identical flags.
                    store.setPermissions(navPermissions);
                    return navPermissions;
                }
                case 14: {
                    CourseUnitRepository repository = (CourseUnitRepository) this.target;
                    List items = (List) obj;
                    AppUtils.checkNotNullParameter(repository, "this$0");
                    // A null list is replaced by the empty list only for the database query. The
                    // mapper below still receives items as given, possibly null.
                    Observable units = repository.dbCourses.getAll(items == null ? EmptyList.INSTANCE : items);
                    CallbackAdapter mapper = new CallbackAdapter(items, 14);
                    // Fails fast with NullPointerException if the query returned null, before map
                    // is called on it.
                    Objects.requireNonNull(units);
                    return units.map(mapper);
                }
                case 15: {
                    // Kind 15 acts as an error handler. If the ref holds a course, it builds a
                    // CourseJson from it and returns that instead of the error. Otherwise it
                    // throws the error received.
                    Ref.ObjectRef courseRef = (Ref.ObjectRef) this.target;
                    Throwable error = (Throwable) obj;
                    AppUtils.checkNotNullParameter(courseRef, "$course");
                    Course2 courseInfo = (Course2) courseRef.element;
                    AvailabilityJson availabilityJson = null;
                    Object converted = null;
                    if (courseInfo != null) {
                        CourseJson courseJson = new CourseJson();
                        courseJson.id = courseInfo.getId();
                        courseJson.name = courseInfo.getName();
                        courseJson.code = courseInfo.getCode();
                        courseJson.categoryId = courseInfo.getCategoryId();
                        courseJson.categoryName = courseInfo.getCategoryName();
                        courseJson.creationDate = courseInfo.getCreatedAt();
                        courseJson.setDescription(courseInfo.getDescription());
                        courseJson.avatar = courseInfo.getImage();
                        courseJson.completionPercentage = courseInfo.getProgress();
                        // The status enum is stored by its name string, or as null when the course
                        // has none.
                        courseJson.completionStatus = courseInfo.getCompletionStatus() == null ? null : courseInfo.getCompletionStatus().name();
                        courseJson.language = courseInfo.getLanguage();
                        courseJson.instructorName = courseInfo.getAuthor();
                        Iterable units = courseInfo.getUnits();
                        Iterable unitJsons;
                        if (units == null) {
                            unitJsons = null;
                        } else {
                            // sizeOrDefault is only the starting capacity of the list; 10 is
                            // passed as its default. The element count still comes from iterating
                            // the units.
                            int size = IterableUtils.sizeOrDefault(units, 10);
                            ArrayList mapped = new ArrayList<>(size);
                            for (Quiz2 unit : (Iterable<Quiz2>) units) {
                                mapped.add(AttachmentMapper.toCourseUnitJson(unit, null, 1));
                            }
                            unitJsons = ListUtils.toMutableList(mapped);
                        }
                        // Any list the fresh CourseJson already holds is emptied before the field
                        // is replaced by the new list or null.
                        List<CourseUnitJson> oldUnits = courseJson.units;
                        if (oldUnits != null) {
                            oldUnits.clear();
                        }
                        courseJson.unitsChanged = courseJson.unitsChanged;
                        List unitList;
                        if (unitJsons == null) {
                            unitList = null;
                        } else {
                            // A second pass copies the converted units into a new mutable list.
                            // Its result, or null when there were no units, becomes
                            // courseJson.units.
                            int size = IterableUtils.sizeOrDefault(unitJsons, 10);
                            ArrayList mapped = new ArrayList<>(size);
                            // This pass expects every converted element to be a CourseUnitJson.
                            // Otherwise the cast throws
                            // ClassCastException.
                            for (Object unit : (Iterable<?>) unitJsons) {
                                mapped.add((CourseUnitJson) unit);
                            }
                            unitList = ListUtils.toMutableList(mapped);
                        }
                        courseJson.units = unitList;
                        // Null rules leave rulesJson null, and the instanceof test below then
                        // stores null as courseJson.rules.
                        UnitRules rules = courseInfo.getRules();
                        UnitRulesJson rulesJson;
                        if (rules == null) {
                            rulesJson = null;
                        } else {
                            rulesJson = new UnitRulesJson();
                            rulesJson.mode = rules.getMode();
                            // Each rule list follows the same steps as the units: map each element
                            // through AttachmentMapper, clear the old field list, then store a new
                            // mutable list, or null when the source list was null.
                            Iterable prerequisites = rules.getPrerequisites();
                            Iterable prerequisiteJsons;
                            if (prerequisites == null) {
                                prerequisiteJsons = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(prerequisites, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (Prerequisite prerequisite : (Iterable<Prerequisite>) prerequisites) {
                                    mapped.add(AttachmentMapper.toPrerequisiteJson(prerequisite, null, 1));
                                }
                                prerequisiteJsons = ListUtils.toMutableList(mapped);
                            }
                            List<PrerequisiteJson> oldPrerequisites = rulesJson.prerequisites;
                            if (oldPrerequisites != null) {
                                oldPrerequisites.clear();
                            }
                            rulesJson.prerequisitesChanged = rulesJson.prerequisitesChanged;
                            List prerequisiteList;
                            if (prerequisiteJsons == null) {
                                prerequisiteList = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(prerequisiteJsons, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                // Each element of this pass is cast to PrerequisiteJson, which
                                // throws ClassCastException if the mapper returned another type.
                                for (Prerequisite prerequisite : (Iterable<Prerequisite>) prerequisiteJsons) {
                                    mapped.add((PrerequisiteJson) prerequisite);
                                }
                                prerequisiteList = ListUtils.toMutableList(mapped);
                            }
                            rulesJson.prerequisites = prerequisiteList;
                            // Course prerequisites go through the same mapper as unit
                            // prerequisites and land in a separate field.
                            Iterable coursePrerequisites = rules.getCoursePrerequisites();
                            Iterable coursePrerequisiteJsons;
                            if (coursePrerequisites == null) {
                                coursePrerequisiteJsons = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(coursePrerequisites, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (Prerequisite prerequisite : (Iterable<Prerequisite>) coursePrerequisites) {
                                    mapped.add(AttachmentMapper.toPrerequisiteJson(prerequisite, null, 1));
                                }
                                coursePrerequisiteJsons = ListUtils.toMutableList(mapped);
                            }
                            List<PrerequisiteJson> oldCoursePrerequisites = rulesJson.coursePrerequisites;
                            if (oldCoursePrerequisites != null) {
                                oldCoursePrerequisites.clear();
                            }
                            rulesJson.coursePrerequisitesChanged = rulesJson.coursePrerequisitesChanged;
                            List coursePrerequisiteList;
                            if (coursePrerequisiteJsons == null) {
                                coursePrerequisiteList = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(coursePrerequisiteJsons, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (Prerequisite prerequisite : (Iterable<Prerequisite>) coursePrerequisiteJsons) {
                                    mapped.add((PrerequisiteJson) prerequisite);
                                }
                                coursePrerequisiteList = ListUtils.toMutableList(mapped);
                            }
                            rulesJson.coursePrerequisites = coursePrerequisiteList;
                            // Scalar rule values are copied across without conversion.
                            rulesJson.completionRule = rules.getCompletionRule();
                            rulesJson.completionPercentage = rules.getCompletionPercentage();
                            // Completion units and score units use the terse-unit mapper instead
                            // of the prerequisite mapper.
                            Iterable completionUnits = rules.getCompletionUnits();
                            Iterable completionUnitJsons;
                            if (completionUnits == null) {
                                completionUnitJsons = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(completionUnits, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (TerseUnit terseUnit : (Iterable<TerseUnit>) completionUnits) {
                                    mapped.add(AttachmentMapper.toTerseUnitJson(terseUnit, null, 1));
                                }
                                completionUnitJsons = ListUtils.toMutableList(mapped);
                            }
                            List<TerseUnitJson> oldCompletionUnits = rulesJson.completionUnits;
                            if (oldCompletionUnits != null) {
                                oldCompletionUnits.clear();
                            }
                            rulesJson.completionUnitsChanged = rulesJson.completionUnitsChanged;
                            List completionUnitList;
                            if (completionUnitJsons == null) {
                                completionUnitList = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(completionUnitJsons, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                // Converted terse units must be
                                // TerseUnitJson.
                                for (Object terseUnit : (Iterable<?>) completionUnitJsons) {
                                    mapped.add((TerseUnitJson) terseUnit);
                                }
                                completionUnitList = ListUtils.toMutableList(mapped);
                            }
                            rulesJson.completionUnits = completionUnitList;
                            // Score rule and score units mirror the completion rule and completion
                            // units just above.
                            rulesJson.scoreRule = rules.getScoreRule();
                            Iterable scoreUnits = rules.getScoreUnits();
                            Iterable scoreUnitJsons;
                            if (scoreUnits == null) {
                                scoreUnitJsons = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(scoreUnits, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (TerseUnit terseUnit : (Iterable<TerseUnit>) scoreUnits) {
                                    mapped.add(AttachmentMapper.toTerseUnitJson(terseUnit, null, 1));
                                }
                                scoreUnitJsons = ListUtils.toMutableList(mapped);
                            }
                            List<TerseUnitJson> oldScoreUnits = rulesJson.scoreUnits;
                            if (oldScoreUnits != null) {
                                oldScoreUnits.clear();
                            }
                            rulesJson.scoreUnitsChanged = rulesJson.scoreUnitsChanged;
                            List scoreUnitList;
                            if (scoreUnitJsons == null) {
                                scoreUnitList = null;
                            } else {
                                int size = IterableUtils.sizeOrDefault(scoreUnitJsons, 10);
                                ArrayList mapped = new ArrayList<>(size);
                                for (Object terseUnit : (Iterable<?>) scoreUnitJsons) {
                                    mapped.add((TerseUnitJson) terseUnit);
                                }
                                scoreUnitList = ListUtils.toMutableList(mapped);
                            }
                            rulesJson.scoreUnits = scoreUnitList;
                        }
                        courseJson.rulesChanged = courseJson.rulesChanged;
                        // A null rulesJson fails instanceof, so the field becomes null rather than
                        // a half-built object.
                        courseJson.rules = !(rulesJson instanceof UnitRulesJson) ? null : rulesJson;
                        // Lock state and badge are copied as they are, with no null handling here.
                        courseJson.locked = courseInfo.isLocked();
                        courseJson.badge = courseInfo.getBadge();
                        // Nor does it keep an availability window.
                        Availability availability = null;
                        AvailabilityJson availabilityCopy;
                        // With availability null, availabilityCopy is null. The instanceof test
                        // fails and courseJson.availability is set to null.
                        if (availability == null) {
                            availabilityCopy = null;
                        } else {
                            availabilityCopy = new AvailabilityJson();
                            availabilityCopy.enabled = availability.getEnabled();
                            availabilityCopy.startsAt = availability.getStartsAt();
                            availabilityCopy.endsAt = availability.getEndsAt();
                        }
                        courseJson.availabilityChanged = courseJson.availabilityChanged;
                        if (availabilityCopy instanceof AvailabilityJson) {
                            availabilityJson = availabilityCopy;
                            converted = availabilityJson;
                        }
                        courseJson.availability = availabilityJson;
                        // The value returned is courseJson itself, replacing whatever converted
                        // held before.
                        converted = courseJson;
                    }
                    // Without a course to convert, the original error is passed on
                    if (converted == null) {
                        AppUtils.checkNotNullExpression(error, "error");
                        // The error received is thrown unchanged. The catch below passes it on
                        // without wrapping.
                        throw error;
                    }
                    // Only reached with a built CourseJson, so kind 15 never returns null.
                    return converted;
                }
                default: {
                    // Default branch: target is a fallback observable that is returned when the
                    // list yields no discussion.
                    Observable obsServer = (Observable) this.target;
                    List discussionResults = (List) obj;
                    AppUtils.checkNotNullParameter(obsServer, "$obsServer");
                    AppUtils.checkNotNullExpression(discussionResults, "discussionResults");
                    // An empty list gives null here, so the fallback is returned. A list [a, b]
                    // gives Observable.just(Nullable(a)), and b is ignored.
                    Discussion discussion = (Discussion) ListUtils.firstOrNull(discussionResults);
                    if (discussion != null) {
                        Nullable wrapped = new Nullable<>(discussion);
                        obsServer = Observable.just(wrapped);
                    }
                    return obsServer;
                }
            }
        } catch (Throwable undeclared) {
            // Every throwable from a branch, checked or not, leaves apply as the same object
            // through rethrow, not wrapped in another exception.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void accept(Object obj) {
        // Only kinds 2, 4 and 11 do anything here. Every other kind returns without effect,
        // because the switch has no default.
        switch (this.kind) {
            case 2: {
                SharedFilesViewModel viewModel = (SharedFilesViewModel) this.target;
                List it = (List) obj;
                AppUtils.checkNotNullParameter(viewModel, "this$0");
                AppUtils.checkNotNullExpression(it, "it");
                // The list is passed as received; the check above throws if it is null.
                viewModel.setItems(it);
                return;
            }
            case 4: {
                DiscussionListViewModel viewModel = (DiscussionListViewModel) this.target;
                List it = (List) obj;
                AppUtils.checkNotNullParameter(viewModel, "this$0");
                AppUtils.checkNotNullExpression(it, "it");
                viewModel.setDiscussions(it);
                return;
            }
            case 11: {
                ErrorSubject subject = (ErrorSubject) this.target;
                Throwable error = (Throwable) obj;
                // The error is wrapped in Nullable before being pushed into the subject's errors
                // relay.
                subject.errors.accept(new Nullable<>(error));
                return;
            }
        }
    }

    @Override
    public boolean test(Object obj) {
        boolean result = true;
        switch (this.kind) {
            // Kind 5 lets an item through only while no domain submission is in progress, so
            // repeated triggers during a submission are dropped.
            case 5: {
                LoginFragment loginFragment = (LoginFragment) this.target;
                Unit likeState = (Unit) obj;
                KProperty<Object>[] properties = LoginFragment.bindingProperties;
                AppUtils.checkNotNullParameter(loginFragment, "this$0");
                return !loginFragment.isSubmittingDomain;
            }
        }
        // The app filters only with kind 5; the other kinds' predicates are left out (TaskAdapterLeftOut).
        throw new IllegalStateException("TaskAdapter kind " + this.kind + " is no predicate");
    }

    @Override
    public void invoke(Object obj) {
        // Ignores kind. It forwards the tracks from the target's track selector result to each
        // listener's onTracksChanged.
        PlaybackInfo info = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onTracksChanged(info.trackSelectorResult.tracks);
    }

    @Override
    public void run() {
        // Ignores kind and only completes the held emitter. Nothing is emitted before completion.
        ObservableEmitter emitter = (ObservableEmitter) this.target;
        List<String> extensions = VimeoVideoLoader.PDF_EXTENSIONS;
        emitter.onComplete();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no ClassCastException occurs and the original
        // throwable propagates as it is. The RuntimeException return type exists only so callers
        // can write throw rethrow(e).
        throw (T) thrown;
    }
}
