/*
 * Routes every class-specific operation of RealmProxyMediator to the class paired with each of 49
 * registered Realm model classes: copying objects into a Realm, building column and schema info,
 * naming stored classes, single and bulk inserts, creating instances and rejecting embedded
 * updates. Each method finds its case with a chain of class equality tests, and any class outside
 * the set ends in getMissingProxyClassException. copyOrUpdate and insertOrUpdate pass a
 * caller-owned cache through nested calls, so each source object is written once per operation.
 * CourseProgress, CourseUnit and AnswerStats have their copy-or-update logic written inline here;
 * the other classes delegate to static methods of their paired class.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.gamification.realm.BadgeRealm;
import app.gamification.realm.GamificationRealm;
import app.model.EventRecord;
import app.model2.CourseItem;
import app.model3.CourseEntity;
import app.model3.GradeRecord;
import app.model3.UserSettings;
import app.model4.Answer;
import app.model4.AnswerStats;
import app.model4.CaptionedContent;
import app.model4.CaptionsEntry;
import app.model4.Content;
import app.model4.ContentRef;
import app.model4.Course;
import app.model4.CourseLink;
import app.model4.CourseModule;
import app.model4.CourseProgress;
import app.model4.CourseUnit;
import app.model4.Interaction;
import app.model4.Lesson;
import app.model4.Lesson2;
import app.model4.LessonContent;
import app.model4.LiveSession;
import app.model4.Module;
import app.model4.MultiSession;
import app.model4.Objective;
import app.model4.Owner;
import app.model4.Quiz;
import app.model4.Quiz2;
import app.model4.QuestionBank;
import app.model4.QuestionUpdate;
import app.model4.Rating;
import app.model4.Reference;
import app.model4.Score;
import app.model4.ScoreEntry;
import app.model4.Tally;
import app.model4.TextValue;
import app.model4.ToggleCounter;
import app.model4.Unit;
import app.model4.UserProfile;
import app.storage.model.CommentRecord;
import app.storage.model.GroupRecord;
import data.realm.RealmUnit;
import data.realm.RealmUnitItem;
import app.user.realm.ProfileRealm;
import app.user.realm.UserProfilePermissionsDb;
import realm.model.DiscussionRealm;
import realm.model.DiscussionReplyRealm;
import realm.model.MessageRecipientsRealm;

/**
 * The class holds no instance state, only the static MODEL_CLASSES set, so every method works from
 * its arguments and static fields and one instance can serve any number of calls.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * The 49 classes this mediator accepts. Adding a class here is not enough: each dispatch
     * method below needs a matching branch, or calls for that class end in
     * getMissingProxyClassException.
     */
    public static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The set is filled in a local variable and assigned to MODEL_CLASSES only once complete,
        // so the static field never holds a half-built set. The constructor argument only sizes
        // the hash table and puts no limit on the number of entries.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(49);
        // Insertion order has no effect on a HashSet's iteration order; the order here only
        // mirrors the branch order used in the methods below, which makes the lists easier to
        // compare when editing.
        modelClasses.add(Answer.class);
        modelClasses.add(QuestionBank.class);
        modelClasses.add(CaptionedContent.class);
        modelClasses.add(CaptionsEntry.class);
        modelClasses.add(CourseModule.class);
        modelClasses.add(Lesson.class);
        modelClasses.add(Quiz2.class);
        modelClasses.add(Unit.class);
        modelClasses.add(TextValue.class);
        modelClasses.add(Module.class);
        modelClasses.add(LiveSession.class);
        modelClasses.add(Quiz.class);
        modelClasses.add(Course.class);
        modelClasses.add(ScoreEntry.class);
        modelClasses.add(Score.class);
        modelClasses.add(CourseLink.class);
        modelClasses.add(Owner.class);
        modelClasses.add(MultiSession.class);
        modelClasses.add(CourseProgress.class);
        modelClasses.add(Interaction.class);
        modelClasses.add(LessonContent.class);
        modelClasses.add(Lesson2.class);
        modelClasses.add(UserProfile.class);
        modelClasses.add(Content.class);
        modelClasses.add(ContentRef.class);
        modelClasses.add(Objective.class);
        modelClasses.add(QuestionUpdate.class);
        modelClasses.add(Tally.class);
        modelClasses.add(Rating.class);
        modelClasses.add(ToggleCounter.class);
        modelClasses.add(CourseUnit.class);
        modelClasses.add(Reference.class);
        modelClasses.add(AnswerStats.class);
        modelClasses.add(GamificationRealm.class);
        modelClasses.add(BadgeRealm.class);
        modelClasses.add(UserSettings.class);
        modelClasses.add(CourseEntity.class);
        modelClasses.add(GradeRecord.class);
        modelClasses.add(EventRecord.class);
        modelClasses.add(CourseItem.class);
        modelClasses.add(RealmUnitItem.class);
        modelClasses.add(CommentRecord.class);
        modelClasses.add(GroupRecord.class);
        modelClasses.add(RealmUnit.class);
        modelClasses.add(ProfileRealm.class);
        modelClasses.add(UserProfilePermissionsDb.class);
        modelClasses.add(MessageRecipientsRealm.class);
        modelClasses.add(DiscussionReplyRealm.class);
        modelClasses.add(DiscussionRealm.class);
        // Wrapping the set makes getModelClasses hand out a read-only view; add or remove calls on
        // it throw UnsupportedOperationException instead of changing the registry.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Nothing to initialise, since every lookup below is against static fields or the arguments
     * passed in.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Returns the managed object for obj in realm, creating a row or, when update is true and a
     * matching row exists, overwriting it. cache maps each source object already handled in this
     * call to its managed result, so shared and cyclic references resolve to a single copy. flags
     * is forwarded to each OsObjectBuilder and nested call. For most classes the column info from
     * realm's schema is cast to the paired class's a_2 type, the call is delegated, and the result
     * is cast back with clazz.cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are proxy subclasses of their model class.
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // Answer is paired with u1_2 in every method of this class. The cast to u1_2.a_2 only
        // holds because createColumnInfo builds exactly that type for Answer, so the two branches
        // must change together.
        if (clazz.equals(Answer.class)) {
            return clazz.cast(u1_2.Fa(realm, (u1_2.a_2) realm.getSchema().getColumnInfo(Answer.class), (Answer) obj, update, cache, flags));
        }
        else if (clazz.equals(QuestionBank.class)) {
            // The static method names differ from class to class (Fa, Aa, Ba, Ca, Ua, lb and
            // others), so none can be derived from a pattern. Check each one against its class
            // when editing a branch.
            return clazz.cast(o2_2.Aa(realm, (o2_2.a_2) realm.getSchema().getColumnInfo(QuestionBank.class), (QuestionBank) obj, update, cache, flags));
        }
        else if (clazz.equals(CaptionedContent.class)) {
            // CaptionedContent pairs with c2_2 here. Its bulk insert further down is one of the
            // eight inline loops, including the in-place list update for captions.
            return clazz.cast(c2_2.Ba(realm, (c2_2.a_2) realm.getSchema().getColumnInfo(CaptionedContent.class), (CaptionedContent) obj, update, cache, flags));
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            return clazz.cast(e2_2.Aa(realm, (e2_2.a_2) realm.getSchema().getColumnInfo(CaptionsEntry.class), (CaptionsEntry) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseModule.class)) {
            // CourseModule pairs with g2_2 through Ca. In the bulk path, CourseModule rows link to
            // a Quiz, which is written through w1_2.
            return clazz.cast(g2_2.Ca(realm, (g2_2.a_2) realm.getSchema().getColumnInfo(CourseModule.class), (CourseModule) obj, update, cache, flags));
        }
        else if (clazz.equals(Lesson.class)) {
            // Lesson pairs with i2_2. The Unit bulk loop also calls i2_2 for each item of its
            // childQuestions list, so changes to Lesson's pairing affect that list too.
            return clazz.cast(i2_2.Aa(realm, (i2_2.a_2) realm.getSchema().getColumnInfo(Lesson.class), (Lesson) obj, update, cache, flags));
        }
        else if (clazz.equals(Quiz2.class)) {
            // Quiz2 pairs with k2_2 through Ua. Its bulk insert hands the remaining iterator to
            // k2_2 rather than looping here.
            return clazz.cast(k2_2.Ua(realm, (k2_2.a_2) realm.getSchema().getColumnInfo(Quiz2.class), (Quiz2) obj, update, cache, flags));
        }
        else if (clazz.equals(Unit.class)) {
            // Unit pairs with i3_2 through Ca. Its bulk loop below looks rows up by primary key
            // before writing.
            return clazz.cast(i3_2.Ca(realm, (i3_2.a_2) realm.getSchema().getColumnInfo(Unit.class), (Unit) obj, update, cache, flags));
        }
        else if (clazz.equals(TextValue.class)) {
            return clazz.cast(u3_2.Aa(realm, (u3_2.a_2) realm.getSchema().getColumnInfo(TextValue.class), (TextValue) obj, update, cache, flags));
        }
        else if (clazz.equals(Module.class)) {
            // Module pairs with q3_2 through Ha, and the same q3_2 is used for it in
            // createColumnInfo, newInstance and both insertOrUpdate methods.
            return clazz.cast(q3_2.Ha(realm, (q3_2.a_2) realm.getSchema().getColumnInfo(Module.class), (Module) obj, update, cache, flags));
        }
        else if (clazz.equals(LiveSession.class)) {
            return clazz.cast(s2_2.Da(realm, (s2_2.a_2) realm.getSchema().getColumnInfo(LiveSession.class), (LiveSession) obj, update, cache, flags));
        }
        else if (clazz.equals(Quiz.class)) {
            // Quiz pairs with w1_2. The bulk loops for CourseModule, Lesson and Unit call w1_2.Da
            // for every Quiz link they write, so this pairing is shared by several tables.
            return clazz.cast(w1_2.Ca(realm, (w1_2.a_2) realm.getSchema().getColumnInfo(Quiz.class), (Quiz) obj, update, cache, flags));
        }
        else if (clazz.equals(Course.class)) {
            // Course pairs with c4_2 through Ea. The result is cast to Course, so the delegated
            // call must return a Course or clazz.cast throws ClassCastException.
            return clazz.cast(c4_2.Ea(realm, (c4_2.a_2) realm.getSchema().getColumnInfo(Course.class), (Course) obj, update, cache, flags));
        }
        else if (clazz.equals(ScoreEntry.class)) {
            return clazz.cast(w3_2.Aa(realm, (w3_2.a_2) realm.getSchema().getColumnInfo(ScoreEntry.class), (ScoreEntry) obj, update, cache, flags));
        }
        else if (clazz.equals(Score.class)) {
            return clazz.cast(a3_2.Aa(realm, (a3_2.a_2) realm.getSchema().getColumnInfo(Score.class), (Score) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseLink.class)) {
            return clazz.cast(y1_2.Ca(realm, (y1_2.a_2) realm.getSchema().getColumnInfo(CourseLink.class), (CourseLink) obj, update, cache, flags));
        }
        else if (clazz.equals(Owner.class)) {
            return clazz.cast(y2_2.Aa(realm, (y2_2.a_2) realm.getSchema().getColumnInfo(Owner.class), (Owner) obj, update, cache, flags));
        }
        else if (clazz.equals(MultiSession.class)) {
            return clazz.cast(q2_2.Ba(realm, (q2_2.a_2) realm.getSchema().getColumnInfo(MultiSession.class), (MultiSession) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseProgress.class)) {
            // The cast holds because createColumnInfo builds y3_2.a_2 for CourseProgress; the
            // fields read from columnInfo below select the 18 columns written for each object.
            y3_2.a_2 columnInfo = (y3_2.a_2) realm.getSchema().getColumnInfo(CourseProgress.class);
            CourseProgress courseProgress = (CourseProgress) obj;
            final OsObjectSchemaInfo expectedObjectSchemaInfo = y3_2.v;
            // An object that already belongs to this Realm is returned as it is.
            if (courseProgress instanceof RealmObjectProxy && !RealmObject.isFrozen(courseProgress)) {
                // Only live proxies reach this point. Frozen objects and unmanaged objects skip it
                // and go on to the cache check, so they are never returned as they are.
                RealmObjectProxy proxy = (RealmObjectProxy) courseProgress;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    // An object managed on another thread throws before anything is written, even
                    // when its Realm has the same path as this one.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // A live object from a different Realm file on the same thread falls through
                    // and is copied here like an unmanaged object.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(courseProgress);
                    }
                }
            }
            // The per-thread object context is fetched once; in the update path it is filled only
            // long enough to construct the proxy for the existing row, and the finally block
            // clears it even if construction throws.
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            // A source object already copied earlier in this call reuses that copy without
            // touching the table, which keeps cycles from recursing and repeated references from
            // producing duplicate rows.
            RealmObjectProxy cachedRealmObject = cache.get(courseProgress);
            if (cachedRealmObject != null) {
                courseProgress = (CourseProgress) cachedRealmObject;
            } else {
                y3_2 realmObject = null;
                // With update true, the key returned by table.c for getId() decides the path. A
                // key of -1 turns update off so a new row is created instead; any other key is
                // wrapped in a proxy and overwritten. Example: update true and id 7 absent gives a
                // new row; id 7 present gives an overwrite of that row.
                if (update) {
                    Table table = realm.getTable(CourseProgress.class);
                    long objKey = table.c(columnInfo.e, courseProgress.getId());
                    if (objKey == -1L) {
                        update = false;
                    } else {
                        try {
                            UncheckedRow row = table.getUncheckedRow(objKey);
                            // The context carries realm, row and column info to the y3_2
                            // constructor; default values are not accepted and no field is
                            // excluded.
                            objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
                            realmObject = new y3_2();
                            // The proxy is cached before any value is written, so the result stays
                            // tied to this source object for the rest of the call.
                            cache.put(courseProgress, realmObject);
                        } finally {
                            objectContext.clear();
                        }
                    }
                }
                if (update) {
                    // Overwrite the existing row with the values of the given object.
                    Table table = realm.getTable(CourseProgress.class);
                    // All 18 values are collected in the builder first;
                    // updateExistingTopLevelObject then writes them to the row in one step, so
                    // each column is overwritten with the source object's value.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.h(columnInfo.e, courseProgress.getId());
                    builder.x(columnInfo.f, courseProgress.getTitle());
                    builder.x(columnInfo.g, courseProgress.getLocalPath());
                    builder.c(columnInfo.h, courseProgress.isDownloaded());
                    builder.i(columnInfo.i, courseProgress.getProgress());
                    builder.c(columnInfo.j, courseProgress.isDownloading());
                    builder.c(columnInfo.k, courseProgress.isFailed());
                    builder.c(columnInfo.l, courseProgress.isPaused());
                    builder.h(columnInfo.m, courseProgress.getDownloadId());
                    builder.c(columnInfo.n, courseProgress.isQueued());
                    builder.x(columnInfo.o, courseProgress.getFileName());
                    builder.x(columnInfo.p, courseProgress.getMimeType());
                    builder.h(columnInfo.q, courseProgress.getFileSize());
                    builder.x(columnInfo.r, courseProgress.getErrorMessage());
                    builder.h(columnInfo.s, courseProgress.getStartedAt());
                    builder.h(columnInfo.t, courseProgress.getFinishedAt());
                    builder.c(columnInfo.u, courseProgress.isCompleted());
                    builder.h(columnInfo.v, courseProgress.getCourseId());
                    builder.updateExistingTopLevelObject();
                    // The method returns the proxy built for the existing row, not the source
                    // object passed in.
                    courseProgress = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = cache.get(courseProgress);
                    if (cachedCopy != null) {
                        courseProgress = (CourseProgress) cachedCopy;
                    } else {
                        // Reached when update was false or no row was matched. The same 18 values
                        // are collected, createNewObject inserts the row, and the row is wrapped
                        // in a new proxy.
                        Table table = realm.getTable(CourseProgress.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.h(columnInfo.e, courseProgress.getId());
                        builder.x(columnInfo.f, courseProgress.getTitle());
                        builder.x(columnInfo.g, courseProgress.getLocalPath());
                        builder.c(columnInfo.h, courseProgress.isDownloaded());
                        builder.i(columnInfo.i, courseProgress.getProgress());
                        builder.c(columnInfo.j, courseProgress.isDownloading());
                        builder.c(columnInfo.k, courseProgress.isFailed());
                        builder.c(columnInfo.l, courseProgress.isPaused());
                        builder.h(columnInfo.m, courseProgress.getDownloadId());
                        builder.c(columnInfo.n, courseProgress.isQueued());
                        builder.x(columnInfo.o, courseProgress.getFileName());
                        builder.x(columnInfo.p, courseProgress.getMimeType());
                        builder.h(columnInfo.q, courseProgress.getFileSize());
                        builder.x(columnInfo.r, courseProgress.getErrorMessage());
                        builder.h(columnInfo.s, courseProgress.getStartedAt());
                        builder.h(columnInfo.t, courseProgress.getFinishedAt());
                        builder.c(columnInfo.u, courseProgress.isCompleted());
                        builder.h(columnInfo.v, courseProgress.getCourseId());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext copyContext = BaseRealm.objectContext.get();
                        // The context is set from the schema's column info for CourseProgress, the
                        // same object fetched at the start of the branch, and cleared straight
                        // after the y3_2 proxy is constructed.
                        copyContext.set(realm, row, realm.getSchema().getColumnInfo(CourseProgress.class), false, Collections.<String>emptyList());
                        y3_2 realmObjectCopy = new y3_2();
                        copyContext.clear();
                        // Caching the new proxy under the source object makes any later reference
                        // to the same source in this call resolve to this row.
                        cache.put(courseProgress, realmObjectCopy);
                        courseProgress = realmObjectCopy;
                    }
                }
            }
            // Every path leaves courseProgress pointing at a managed object, whether the original
            // live object, a cached copy, the updated row's proxy or the new row's proxy.
            return clazz.cast(courseProgress);
        }
        else if (clazz.equals(Interaction.class)) {
            return clazz.cast(c3_2.Ha(realm, (c3_2.a_2) realm.getSchema().getColumnInfo(Interaction.class), (Interaction) obj, update, cache, flags));
        }
        else if (clazz.equals(LessonContent.class)) {
            return clazz.cast(m2_2.Aa(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(LessonContent.class), (LessonContent) obj, update, cache, flags));
        }
        else if (clazz.equals(Lesson2.class)) {
            return clazz.cast(w2_2.Aa(realm, (w2_2.a_2) realm.getSchema().getColumnInfo(Lesson2.class), (Lesson2) obj, update, cache, flags));
        }
        else if (clazz.equals(UserProfile.class)) {
            return clazz.cast(a4_2.Aa(realm, (a4_2.a_2) realm.getSchema().getColumnInfo(UserProfile.class), (UserProfile) obj, update, cache, flags));
        }
        else if (clazz.equals(Content.class)) {
            return clazz.cast(o3_2.Ea(realm, (o3_2.a_2) realm.getSchema().getColumnInfo(Content.class), (Content) obj, update, cache, flags));
        }
        else if (clazz.equals(ContentRef.class)) {
            return clazz.cast(a2_2.Ca(realm, (a2_2.a_2) realm.getSchema().getColumnInfo(ContentRef.class), (ContentRef) obj, update, cache, flags));
        }
        else if (clazz.equals(Objective.class)) {
            return clazz.cast(e3_2.Da(realm, (e3_2.a_2) realm.getSchema().getColumnInfo(Objective.class), (Objective) obj, update, cache, flags));
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            return clazz.cast(k3_2.Ba(realm, (k3_2.a_2) realm.getSchema().getColumnInfo(QuestionUpdate.class), (QuestionUpdate) obj, update, cache, flags));
        }
        else if (clazz.equals(Tally.class)) {
            return clazz.cast(m3_2.Da(realm, (m3_2.a_2) realm.getSchema().getColumnInfo(Tally.class), (Tally) obj, update, cache, flags));
        }
        else if (clazz.equals(Rating.class)) {
            return clazz.cast(g3_2.Aa(realm, (g3_2.a_2) realm.getSchema().getColumnInfo(Rating.class), (Rating) obj, update, cache, flags));
        }
        else if (clazz.equals(ToggleCounter.class)) {
            return clazz.cast(u2_2.Ca(realm, (u2_2.a_2) realm.getSchema().getColumnInfo(ToggleCounter.class), (ToggleCounter) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseUnit.class)) {
            // CourseUnit is copied inline. Unlike CourseProgress it has a list of QuestionUpdate
            // objects and a LessonContent link, so nested objects must be copied along with it.
            e4_2.a_2 columnInfo = (e4_2.a_2) realm.getSchema().getColumnInfo(CourseUnit.class);
            CourseUnit courseUnit = (CourseUnit) obj;
            final OsObjectSchemaInfo expectedObjectSchemaInfo = e4_2.p;
            // An object that already belongs to this Realm is returned as it is.
            if (courseUnit instanceof RealmObjectProxy && !RealmObject.isFrozen(courseUnit)) {
                RealmObjectProxy proxy = (RealmObjectProxy) courseUnit;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(courseUnit);
                    }
                }
            }
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmObjectProxy cachedRealmObject = cache.get(courseUnit);
            if (cachedRealmObject != null) {
                courseUnit = (CourseUnit) cachedRealmObject;
            } else {
                // canUpdate holds the local decision while update keeps the caller's value. When
                // no row is found only canUpdate drops to false, and the copy branch below still
                // passes the original update flag to nested QuestionUpdate and LessonContent
                // objects.
                boolean canUpdate = update;
                e4_2 realmObject = null;
                if (canUpdate) {
                    Table table = realm.getTable(CourseUnit.class);
                    // As for CourseProgress, the key returned by table.c for getId() selects
                    // between overwriting an existing row and creating one; -1 means creating.
                    long objKey = table.c(columnInfo.e, courseUnit.getId());
                    if (objKey != -1L) {
                        try {
                            UncheckedRow row = table.getUncheckedRow(objKey);
                            objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
                            realmObject = new e4_2();
                            // Caching the proxy before the nested list and link are handled means
                            // a nested object that points back to this CourseUnit resolves to this
                            // proxy instead of starting another copy.
                            cache.put(courseUnit, realmObject);
                        } finally {
                            objectContext.clear();
                        }
                    } else {
                        canUpdate = false;
                    }
                }
                if (canUpdate) {
                    // Overwrite the existing row with the values of the given object.
                    Table table = realm.getTable(CourseUnit.class);
                    // The update path writes every column through one builder, including the list
                    // column and the link column, and applies them together with
                    // updateExistingTopLevelObject.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.h(columnInfo.e, courseUnit.getId());
                    builder.h(columnInfo.f, courseUnit.getUnitId());
                    builder.i(columnInfo.g, courseUnit.getScore());
                    builder.i(columnInfo.h, courseUnit.getStatus());
                    builder.x(columnInfo.i, courseUnit.getCompletionDate());
                    builder.e(columnInfo.j, courseUnit.getTotalTime());
                    // The source list is turned into a list of managed objects. Cached items are
                    // reused and the rest go through the QuestionUpdate copy with update true,
                    // then addObjectList stores the result. Example: three items where the second
                    // was copied earlier gives one cache hit and two nested calls.
                    RealmList<QuestionUpdate> questionUpdatesList = courseUnit.getQuestionUpdates();
                    if (questionUpdatesList != null) {
                        RealmList<QuestionUpdate> questionUpdatesManagedList = new RealmList<QuestionUpdate>();
                        for (int i = 0; i < questionUpdatesList.size(); i++) {
                            QuestionUpdate questionUpdateItem = questionUpdatesList.get(i);
                            QuestionUpdate cacheQuestionUpdate = (QuestionUpdate) cache.get(questionUpdateItem);
                            if (cacheQuestionUpdate != null) {
                                questionUpdatesManagedList.add(cacheQuestionUpdate);
                            } else {
                                questionUpdatesManagedList.add(k3_2.Ba(realm, (k3_2.a_2) realm.getSchema().getColumnInfo(QuestionUpdate.class), questionUpdateItem, true, cache, flags));
                            }
                        }
                        builder.addObjectList(columnInfo.k, questionUpdatesManagedList);
                    } else {
                        // A null source list is stored as an empty list, so updating with a null
                        // list clears the question updates already held by the row.
                        builder.addObjectList(columnInfo.k, new RealmList<QuestionUpdate>());
                    }
                    LessonContent lessonContentObj = courseUnit.getLessonContent();
                    // A null LessonContent writes a null into the link column, clearing any link
                    // the existing row had.
                    if (lessonContentObj == null) {
                        builder.addNull(columnInfo.l);
                    } else {
                        LessonContent cacheLessonContent = (LessonContent) cache.get(lessonContentObj);
                        if (cacheLessonContent != null) {
                            builder.addObject(columnInfo.l, cacheLessonContent);
                        } else {
                            long lessonContentColumn = columnInfo.l;
                            // A LessonContent not yet in the cache is copied with update true
                            // before it is linked, so an existing LessonContent row with the same
                            // identity is overwritten rather than duplicated.
                            builder.addObject(lessonContentColumn, m2_2.Aa(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(LessonContent.class), lessonContentObj, true, cache, flags));
                        }
                    }
                    builder.x(columnInfo.m, courseUnit.getAnswer());
                    builder.x(columnInfo.n, courseUnit.getComment());
                    builder.h(columnInfo.o, courseUnit.getCourseId());
                    // Nothing reaches the Realm until this call; the builder only collects values
                    // up to here.
                    builder.updateExistingTopLevelObject();
                    courseUnit = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = cache.get(courseUnit);
                    if (cachedCopy != null) {
                        courseUnit = (CourseUnit) cachedCopy;
                    } else {
                        // The copy path first writes only the nine plain columns; the list and the
                        // link are filled afterwards through the new proxy, once the row exists.
                        Table table = realm.getTable(CourseUnit.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.h(columnInfo.e, courseUnit.getId());
                        builder.h(columnInfo.f, courseUnit.getUnitId());
                        builder.i(columnInfo.g, courseUnit.getScore());
                        builder.i(columnInfo.h, courseUnit.getStatus());
                        builder.x(columnInfo.i, courseUnit.getCompletionDate());
                        builder.e(columnInfo.j, courseUnit.getTotalTime());
                        builder.x(columnInfo.m, courseUnit.getAnswer());
                        builder.x(columnInfo.n, courseUnit.getComment());
                        builder.h(columnInfo.o, courseUnit.getCourseId());
                        // createNewObject inserts the row with the nine values and returns it,
                        // ready to be wrapped in an e4_2 proxy.
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext copyContext = BaseRealm.objectContext.get();
                        copyContext.set(realm, row, realm.getSchema().getColumnInfo(CourseUnit.class), false, Collections.<String>emptyList());
                        e4_2 realmObjectCopy = new e4_2();
                        copyContext.clear();
                        // The cache entry is added before the list and link are copied, so a
                        // nested object that refers back to this CourseUnit finds the new proxy.
                        cache.put(courseUnit, realmObjectCopy);
                        // Links and lists are copied after the row exists.
                        RealmList<QuestionUpdate> questionUpdatesList = courseUnit.getQuestionUpdates();
                        // A null source list leaves the new row's list as it was created; only a
                        // non-null list is copied.
                        if (questionUpdatesList != null) {
                            RealmList<QuestionUpdate> questionUpdatesCopyList = realmObjectCopy.getQuestionUpdates();
                            // Clearing before adding means the copy holds exactly the source
                            // items, in source order.
                            questionUpdatesCopyList.clear();
                            for (int i = 0; i < questionUpdatesList.size(); i++) {
                                QuestionUpdate questionUpdateItem = questionUpdatesList.get(i);
                                QuestionUpdate cacheQuestionUpdate = (QuestionUpdate) cache.get(questionUpdateItem);
                                if (cacheQuestionUpdate != null) {
                                    questionUpdatesCopyList.add(cacheQuestionUpdate);
                                } else {
                                    // Nested items here receive the caller's update flag, not true
                                    // as in the update path, so whether an existing QuestionUpdate
                                    // row is overwritten depends on the original call.
                                    questionUpdatesCopyList.add(k3_2.Ba(realm, (k3_2.a_2) realm.getSchema().getColumnInfo(QuestionUpdate.class), questionUpdateItem, update, cache, flags));
                                }
                            }
                        }
                        // The LessonContent link is set through realmObjectCopy.Ea with null, a
                        // cached copy, or the result of the nested copy.
                        LessonContent lessonContentObj = courseUnit.getLessonContent();
                        if (lessonContentObj == null) {
                            realmObjectCopy.Ea(null);
                        } else {
                            LessonContent cacheLessonContent = (LessonContent) cache.get(lessonContentObj);
                            if (cacheLessonContent != null) {
                                realmObjectCopy.Ea(cacheLessonContent);
                            } else {
                                realmObjectCopy.Ea(m2_2.Aa(realm, (m2_2.a_2) realm.getSchema().getColumnInfo(LessonContent.class), lessonContentObj, update, cache, flags));
                            }
                        }
                        courseUnit = realmObjectCopy;
                    }
                }
            }
            // The result is the live object, cached copy, updated proxy or new proxy, cast back to
            // the caller's type.
            return clazz.cast(courseUnit);
        }
        else if (clazz.equals(Reference.class)) {
            return clazz.cast(s3_2.Aa(realm, (s3_2.a_2) realm.getSchema().getColumnInfo(Reference.class), (Reference) obj, update, cache, flags));
        }
        else if (clazz.equals(AnswerStats.class)) {
            // AnswerStats is the third inline class. It has three plain values and no links or
            // lists, so no nested copies are made.
            g4_2.a_2 columnInfo = (g4_2.a_2) realm.getSchema().getColumnInfo(AnswerStats.class);
            AnswerStats answerStats = (AnswerStats) obj;
            final OsObjectSchemaInfo expectedObjectSchemaInfo = g4_2.g;
            // An object that already belongs to this Realm is returned as it is.
            if (answerStats instanceof RealmObjectProxy && !RealmObject.isFrozen(answerStats)) {
                RealmObjectProxy proxy = (RealmObjectProxy) answerStats;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return clazz.cast(answerStats);
                    }
                }
            }
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            RealmObjectProxy cachedRealmObject = cache.get(answerStats);
            if (cachedRealmObject != null) {
                answerStats = (AnswerStats) cachedRealmObject;
            } else {
                g4_2 realmObject = null;
                // Unlike the other inline classes, AnswerStats is matched through getUnitId rather
                // than getId; -1 again means no row and switches to creating one.
                if (update) {
                    Table table = realm.getTable(AnswerStats.class);
                    long objKey = table.c(columnInfo.e, answerStats.getUnitId());
                    if (objKey == -1L) {
                        realmObject = null;
                        update = false;
                    } else {
                        try {
                            UncheckedRow row = table.getUncheckedRow(objKey);
                            objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
                            realmObject = new g4_2();
                            // As in the other branches, the proxy is cached before writing so
                            // later references to the same source in this call resolve to it.
                            cache.put(answerStats, realmObject);
                        } finally {
                            objectContext.clear();
                        }
                    }
                }
                if (update) {
                    // Overwrite the existing row with the values of the given object.
                    Table table = realm.getTable(AnswerStats.class);
                    // The update writes all three values, including the unit id used for the
                    // match, so the row keeps the id it was found under.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.h(columnInfo.e, answerStats.getUnitId());
                    builder.h(columnInfo.f, answerStats.getCourseId());
                    builder.i(columnInfo.g, answerStats.getViewedAt());
                    builder.updateExistingTopLevelObject();
                    // The returned object is the proxy for the existing row.
                    answerStats = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = cache.get(answerStats);
                    if (cachedCopy != null) {
                        answerStats = (AnswerStats) cachedCopy;
                    } else {
                        // A new AnswerStats row gets the same three values; there is nothing to
                        // link afterwards, so the proxy is cached and returned straight away.
                        Table table = realm.getTable(AnswerStats.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.h(columnInfo.e, answerStats.getUnitId());
                        builder.h(columnInfo.f, answerStats.getCourseId());
                        builder.i(columnInfo.g, answerStats.getViewedAt());
                        UncheckedRow row = builder.createNewObject();
                        BaseRealm.RealmObjectContext copyContext = BaseRealm.objectContext.get();
                        copyContext.set(realm, row, realm.getSchema().getColumnInfo(AnswerStats.class), false, Collections.<String>emptyList());
                        g4_2 realmObjectCopy = new g4_2();
                        copyContext.clear();
                        cache.put(answerStats, realmObjectCopy);
                        answerStats = realmObjectCopy;
                    }
                }
            }
            return clazz.cast(answerStats);
        }
        else if (clazz.equals(GamificationRealm.class)) {
            return clazz.cast(e1_2.Ba(realm, (e1_2.a_2) realm.getSchema().getColumnInfo(GamificationRealm.class), (GamificationRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(BadgeRealm.class)) {
            return clazz.cast(c1_2.Aa(realm, (c1_2.a_2) realm.getSchema().getColumnInfo(BadgeRealm.class), (BadgeRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(UserSettings.class)) {
            return clazz.cast(w0_2.Aa(realm, (w0_2.a_2) realm.getSchema().getColumnInfo(UserSettings.class), (UserSettings) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseEntity.class)) {
            // CourseEntity is paired with y0_2 through lb, one of the branches whose method name
            // does not follow the Aa, Ba, Ca pattern.
            return clazz.cast(y0_2.lb(realm, (y0_2.a_2) realm.getSchema().getColumnInfo(CourseEntity.class), (CourseEntity) obj, update, cache, flags));
        }
        else if (clazz.equals(GradeRecord.class)) {
            return clazz.cast(a1_2.Aa(realm, (a1_2.a_2) realm.getSchema().getColumnInfo(GradeRecord.class), (GradeRecord) obj, update, cache, flags));
        }
        else if (clazz.equals(EventRecord.class)) {
            return clazz.cast(s0_2.Ca(realm, (s0_2.a_2) realm.getSchema().getColumnInfo(EventRecord.class), (EventRecord) obj, update, cache, flags));
        }
        else if (clazz.equals(CourseItem.class)) {
            return clazz.cast(u0_2.Aa(realm, (u0_2.a_2) realm.getSchema().getColumnInfo(CourseItem.class), (CourseItem) obj, update, cache, flags));
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            return clazz.cast(o1_2.Aa(realm, (o1_2.a_2) realm.getSchema().getColumnInfo(RealmUnitItem.class), (RealmUnitItem) obj, update, cache, flags));
        }
        else if (clazz.equals(CommentRecord.class)) {
            return clazz.cast(q1_2.Ba(realm, (q1_2.a_2) realm.getSchema().getColumnInfo(CommentRecord.class), (CommentRecord) obj, update, cache, flags));
        }
        else if (clazz.equals(GroupRecord.class)) {
            return clazz.cast(s1_2.Ga(realm, (s1_2.a_2) realm.getSchema().getColumnInfo(GroupRecord.class), (GroupRecord) obj, update, cache, flags));
        }
        else if (clazz.equals(RealmUnit.class)) {
            return clazz.cast(m1_2.Ba(realm, (m1_2.a_2) realm.getSchema().getColumnInfo(RealmUnit.class), (RealmUnit) obj, update, cache, flags));
        }
        else if (clazz.equals(ProfileRealm.class)) {
            return clazz.cast(i4_2.Ba(realm, (i4_2.a_2) realm.getSchema().getColumnInfo(ProfileRealm.class), (ProfileRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            return clazz.cast(k4_2.Aa(realm, (k4_2.a_2) realm.getSchema().getColumnInfo(UserProfilePermissionsDb.class), (UserProfilePermissionsDb) obj, update, cache, flags));
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            return clazz.cast(g1_2.Ca(realm, (g1_2.a_2) realm.getSchema().getColumnInfo(MessageRecipientsRealm.class), (MessageRecipientsRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            return clazz.cast(k1_2.La(realm, (k1_2.a_2) realm.getSchema().getColumnInfo(DiscussionReplyRealm.class), (DiscussionReplyRealm) obj, update, cache, flags));
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            // DiscussionRealm pairs with i1_2 through Oa, the last branch of the chain.
            return clazz.cast(i1_2.Oa(realm, (i1_2.a_2) realm.getSchema().getColumnInfo(DiscussionRealm.class), (DiscussionRealm) obj, update, cache, flags));
        }
        else {
            // Any class without a branch ends here, including an unmanaged subclass of a model
            // class, whose runtime class matches none of the equality tests.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column info for clazz from schemaInfo by constructing the paired a_2 type.
     * copyOrUpdate later casts the schema's column info to these same a_2 types, so the type built
     * here for a class must match the one cast there. A null clazz throws NullPointerException
     * with the given message.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
        if (clazz.equals(Answer.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = u1_2.i;
            // Answer's column info is a u1_2.a_2, the type the Answer branch of copyOrUpdate
            // expects.
            return new u1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(QuestionBank.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = o2_2.e;
            return new o2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CaptionedContent.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = c2_2.g;
            return new c2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = e2_2.h;
            return new e2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseModule.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = g2_2.f;
            return new g2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Lesson.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = i2_2.n;
            return new i2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Quiz2.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = k2_2.O;
            return new k2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Unit.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = i3_2.q;
            return new i3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(TextValue.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = u3_2.e;
            return new u3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Module.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = q3_2.m;
            return new q3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(LiveSession.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = s2_2.s;
            return new s2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Quiz.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = w1_2.j;
            return new w1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Course.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = c4_2.p;
            return new c4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(ScoreEntry.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = w3_2.f;
            return new w3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Score.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = a3_2.g;
            return new a3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseLink.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = y1_2.g;
            return new y1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Owner.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = y2_2.i;
            return new y2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(MultiSession.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = q2_2.g;
            return new q2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseProgress.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = y3_2.v;
            // CourseProgress gets y3_2.a_2; the inline copy code reads its fields to pick the 18
            // columns it writes.
            return new y3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Interaction.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = c3_2.k;
            return new c3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(LessonContent.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = m2_2.e;
            return new m2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Lesson2.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = w2_2.y;
            return new w2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(UserProfile.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = a4_2.Q;
            return new a4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Content.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = o3_2.n;
            return new o3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(ContentRef.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = a2_2.g;
            return new a2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Objective.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = e3_2.g;
            return new e3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = k3_2.h;
            return new k3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Tally.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = m3_2.g;
            return new m3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Rating.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = g3_2.g;
            return new g3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(ToggleCounter.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = u2_2.f;
            return new u2_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseUnit.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = e4_2.p;
            // CourseUnit gets e4_2.a_2, whose fields supply the plain, list and link columns used
            // by the inline CourseUnit copy.
            return new e4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(Reference.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = s3_2.f;
            return new s3_2.a_2(schemaInfo);
        }
        else if (clazz.equals(AnswerStats.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = g4_2.g;
            // AnswerStats gets g4_2.a_2, the type cast to in the inline AnswerStats copy.
            return new g4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(GamificationRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = e1_2.j;
            return new e1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(BadgeRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = c1_2.j;
            return new c1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(UserSettings.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = w0_2.g;
            return new w0_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseEntity.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = y0_2.O;
            return new y0_2.a_2(schemaInfo);
        }
        else if (clazz.equals(GradeRecord.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = a1_2.h;
            return new a1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(EventRecord.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = s0_2.h;
            return new s0_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CourseItem.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = u0_2.g;
            return new u0_2.a_2(schemaInfo);
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = o1_2.i;
            return new o1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(CommentRecord.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = q1_2.l;
            return new q1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(GroupRecord.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = s1_2.p;
            return new s1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(RealmUnit.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = m1_2.p;
            return new m1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(ProfileRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = i4_2.t;
            return new i4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = k4_2.q;
            return new k4_2.a_2(schemaInfo);
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = g1_2.h;
            return new g1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = k1_2.o;
            return new k1_2.a_2(schemaInfo);
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            final OsObjectSchemaInfo expectedObjectSchemaInfo = i1_2.x;
            return new i1_2.a_2(schemaInfo);
        }
        else {
            // Classes outside the 49 registered ones cannot get column info and throw here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new HashMap on each call, so a caller may change the map it receives without
     * affecting later calls; the schema info values themselves are static fields of the paired
     * classes. The 49 keys are the classes of MODEL_CLASSES, and each value is the same field
     * createColumnInfo refers to for that class, for example y3_2.v for CourseProgress in both.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(49);
        map.put(Answer.class, u1_2.i);
        map.put(QuestionBank.class, o2_2.e);
        map.put(CaptionedContent.class, c2_2.g);
        map.put(CaptionsEntry.class, e2_2.h);
        map.put(CourseModule.class, g2_2.f);
        map.put(Lesson.class, i2_2.n);
        map.put(Quiz2.class, k2_2.O);
        map.put(Unit.class, i3_2.q);
        map.put(TextValue.class, u3_2.e);
        map.put(Module.class, q3_2.m);
        map.put(LiveSession.class, s2_2.s);
        map.put(Quiz.class, w1_2.j);
        map.put(Course.class, c4_2.p);
        map.put(ScoreEntry.class, w3_2.f);
        map.put(Score.class, a3_2.g);
        map.put(CourseLink.class, y1_2.g);
        map.put(Owner.class, y2_2.i);
        map.put(MultiSession.class, q2_2.g);
        map.put(CourseProgress.class, y3_2.v);
        map.put(Interaction.class, c3_2.k);
        map.put(LessonContent.class, m2_2.e);
        map.put(Lesson2.class, w2_2.y);
        map.put(UserProfile.class, a4_2.Q);
        map.put(Content.class, o3_2.n);
        map.put(ContentRef.class, a2_2.g);
        map.put(Objective.class, e3_2.g);
        map.put(QuestionUpdate.class, k3_2.h);
        map.put(Tally.class, m3_2.g);
        map.put(Rating.class, g3_2.g);
        map.put(ToggleCounter.class, u2_2.f);
        map.put(CourseUnit.class, e4_2.p);
        map.put(Reference.class, s3_2.f);
        map.put(AnswerStats.class, g4_2.g);
        map.put(GamificationRealm.class, e1_2.j);
        map.put(BadgeRealm.class, c1_2.j);
        map.put(UserSettings.class, w0_2.g);
        map.put(CourseEntity.class, y0_2.O);
        map.put(GradeRecord.class, a1_2.h);
        map.put(EventRecord.class, s0_2.h);
        map.put(CourseItem.class, u0_2.g);
        map.put(RealmUnitItem.class, o1_2.i);
        map.put(CommentRecord.class, q1_2.l);
        map.put(GroupRecord.class, s1_2.p);
        map.put(RealmUnit.class, m1_2.p);
        map.put(ProfileRealm.class, i4_2.t);
        map.put(UserProfilePermissionsDb.class, k4_2.q);
        map.put(MessageRecipientsRealm.class, g1_2.h);
        map.put(DiscussionReplyRealm.class, k1_2.o);
        map.put(DiscussionRealm.class, i1_2.x);
        return map;
    }

    /**
     * The same read-only set is returned on every call, so callers can compare or cache it but
     * cannot change it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns a fixed name for each model class, not one taken from the Java class: QuestionBank
     * gives "ExtraParamsDb", Quiz2 gives "CourseUnitDb" and CourseUnit gives "UnitUpdateDb".
     * Renaming a Java class leaves its returned name unchanged, while editing a string here makes
     * the class use a different name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(Answer.class)) {
            return "AnswerDb";
        }
        else if (clazz.equals(QuestionBank.class)) {
            return "ExtraParamsDb";
        }
        else if (clazz.equals(CaptionedContent.class)) {
            return "CaptionsDb";
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            return "CaptionsEntryDb";
        }
        else if (clazz.equals(CourseModule.class)) {
            return "ChildAnswerDb";
        }
        else if (clazz.equals(Lesson.class)) {
            return "ChildQuestionDb";
        }
        else if (clazz.equals(Quiz2.class)) {
            return "CourseUnitDb";
        }
        else if (clazz.equals(Unit.class)) {
            return "QuestionDb";
        }
        else if (clazz.equals(TextValue.class)) {
            return "UnitCompatibilityDb";
        }
        else if (clazz.equals(Module.class)) {
            return "ScormExtraDb";
        }
        else if (clazz.equals(LiveSession.class)) {
            return "ILTMultisessionDb";
        }
        else if (clazz.equals(Quiz.class)) {
            return "AnswersDb";
        }
        else if (clazz.equals(Course.class)) {
            return "UnitRulesDb";
        }
        else if (clazz.equals(ScoreEntry.class)) {
            return "UnitDelayAvailabilityDb";
        }
        else if (clazz.equals(Score.class)) {
            return "InstructorReplyDb";
        }
        else if (clazz.equals(CourseLink.class)) {
            return "AssignmentDb";
        }
        else if (clazz.equals(Owner.class)) {
            return "InstructorDb";
        }
        else if (clazz.equals(MultiSession.class)) {
            return "ILTDb";
        }
        else if (clazz.equals(CourseProgress.class)) {
            return "UnitDownloadStatusDb";
        }
        else if (clazz.equals(Interaction.class)) {
            return "InteractionsDb";
        }
        else if (clazz.equals(LessonContent.class)) {
            return "ExtraDb";
        }
        else if (clazz.equals(Lesson2.class)) {
            return "ILTSessionDb";
        }
        else if (clazz.equals(UserProfile.class)) {
            return "UnitOptionsDb";
        }
        else if (clazz.equals(Content.class)) {
            return "ScormDb";
        }
        else if (clazz.equals(ContentRef.class)) {
            return "AssignmentReplyDb";
        }
        else if (clazz.equals(Objective.class)) {
            return "ObjectivesDb";
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            return "QuestionUpdateDb";
        }
        else if (clazz.equals(Tally.class)) {
            return "ScoreDb";
        }
        else if (clazz.equals(Rating.class)) {
            return "PrerequisiteDb";
        }
        else if (clazz.equals(ToggleCounter.class)) {
            return "ILTRegistrationDb";
        }
        else if (clazz.equals(CourseUnit.class)) {
            return "UnitUpdateDb";
        }
        else if (clazz.equals(Reference.class)) {
            return "TerseUnitDb";
        }
        else if (clazz.equals(AnswerStats.class)) {
            return "UnitViewedUpdateDb";
        }
        else if (clazz.equals(GamificationRealm.class)) {
            return "GamificationDb";
        }
        else if (clazz.equals(BadgeRealm.class)) {
            return "GamificationBadgeDb";
        }
        else if (clazz.equals(UserSettings.class)) {
            return "AvailabilityDb";
        }
        else if (clazz.equals(CourseEntity.class)) {
            return "CourseDb";
        }
        else if (clazz.equals(GradeRecord.class)) {
            return "CourseProgressDb";
        }
        else if (clazz.equals(EventRecord.class)) {
            return "RecentSearchDb";
        }
        else if (clazz.equals(CourseItem.class)) {
            return "AttachmentDb";
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            return "MessageSenderDb";
        }
        else if (clazz.equals(CommentRecord.class)) {
            return "MessageRecipientInfoDb";
        }
        else if (clazz.equals(GroupRecord.class)) {
            return "MessageRecipientsDb";
        }
        else if (clazz.equals(RealmUnit.class)) {
            return "MessageDb";
        }
        else if (clazz.equals(ProfileRealm.class)) {
            return "UserProfileDb";
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            // UserProfilePermissionsDb is the only class whose returned name is the same as its
            // Java simple name.
            return "UserProfilePermissionsDb";
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            return "DiscussionAudienceOptionsDb";
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            return "DiscussionReplyDb";
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            return "DiscussionDb";
        }
        else {
            // As in the other methods, unregistered classes throw instead of returning a fallback
            // name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object and the objects it links to, with no managed object returned. cache maps
     * each written source object to its row key, so repeated references within the graph point to
     * one row. Each class delegates to a static method of its paired class, the same method the
     * bulk insert calls for its first element.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Managed objects are proxy subclasses of their model class.
        Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass());
        if (clazz.equals(Answer.class)) {
            u1_2.Ga(realm, (Answer) object, cache);
        }
        else if (clazz.equals(QuestionBank.class)) {
            o2_2.Ba(realm, (QuestionBank) object, cache);
        }
        else if (clazz.equals(CaptionedContent.class)) {
            c2_2.Ca(realm, (CaptionedContent) object, cache);
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            e2_2.Ba(realm, (CaptionsEntry) object, cache);
        }
        else if (clazz.equals(CourseModule.class)) {
            g2_2.Da(realm, (CourseModule) object, cache);
        }
        else if (clazz.equals(Lesson.class)) {
            i2_2.Ba(realm, (Lesson) object, cache);
        }
        else if (clazz.equals(Quiz2.class)) {
            k2_2.Va(realm, (Quiz2) object, cache);
        }
        else if (clazz.equals(Unit.class)) {
            i3_2.Da(realm, (Unit) object, cache);
        }
        else if (clazz.equals(TextValue.class)) {
            u3_2.Ba(realm, (TextValue) object, cache);
        }
        else if (clazz.equals(Module.class)) {
            q3_2.Ia(realm, (Module) object, cache);
        }
        else if (clazz.equals(LiveSession.class)) {
            s2_2.Ea(realm, (LiveSession) object, cache);
        }
        else if (clazz.equals(Quiz.class)) {
            w1_2.Da(realm, (Quiz) object, cache);
        }
        else if (clazz.equals(Course.class)) {
            c4_2.Fa(realm, (Course) object, cache);
        }
        else if (clazz.equals(ScoreEntry.class)) {
            w3_2.Ba(realm, (ScoreEntry) object, cache);
        }
        else if (clazz.equals(Score.class)) {
            a3_2.Ba(realm, (Score) object, cache);
        }
        else if (clazz.equals(CourseLink.class)) {
            y1_2.Da(realm, (CourseLink) object, cache);
        }
        else if (clazz.equals(Owner.class)) {
            y2_2.Ba(realm, (Owner) object, cache);
        }
        else if (clazz.equals(MultiSession.class)) {
            q2_2.Ca(realm, (MultiSession) object, cache);
        }
        else if (clazz.equals(CourseProgress.class)) {
            // CourseProgress uses y3_2.Ma here and for the first element of the bulk insert, while
            // its remaining bulk elements go through y3_2.Na; the three inline copy paths above
            // are not used for inserts.
            y3_2.Ma(realm, (CourseProgress) object, cache);
        }
        else if (clazz.equals(Interaction.class)) {
            c3_2.Ia(realm, (Interaction) object, cache);
        }
        else if (clazz.equals(LessonContent.class)) {
            m2_2.Ba(realm, (LessonContent) object, cache);
        }
        else if (clazz.equals(Lesson2.class)) {
            w2_2.Ba(realm, (Lesson2) object, cache);
        }
        else if (clazz.equals(UserProfile.class)) {
            a4_2.Ba(realm, (UserProfile) object, cache);
        }
        else if (clazz.equals(Content.class)) {
            o3_2.Fa(realm, (Content) object, cache);
        }
        else if (clazz.equals(ContentRef.class)) {
            a2_2.Da(realm, (ContentRef) object, cache);
        }
        else if (clazz.equals(Objective.class)) {
            e3_2.Ea(realm, (Objective) object, cache);
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            k3_2.Ca(realm, (QuestionUpdate) object, cache);
        }
        else if (clazz.equals(Tally.class)) {
            m3_2.Ea(realm, (Tally) object, cache);
        }
        else if (clazz.equals(Rating.class)) {
            g3_2.Ba(realm, (Rating) object, cache);
        }
        else if (clazz.equals(ToggleCounter.class)) {
            u2_2.Da(realm, (ToggleCounter) object, cache);
        }
        else if (clazz.equals(CourseUnit.class)) {
            // CourseUnit inserts go through e4_2.Ca, so the list and link handling of the inline
            // copyOrUpdate branch does not apply here.
            e4_2.Ca(realm, (CourseUnit) object, cache);
        }
        else if (clazz.equals(Reference.class)) {
            s3_2.Ba(realm, (Reference) object, cache);
        }
        else if (clazz.equals(AnswerStats.class)) {
            g4_2.Aa(realm, (AnswerStats) object, cache);
        }
        else if (clazz.equals(GamificationRealm.class)) {
            e1_2.Ca(realm, (GamificationRealm) object, cache);
        }
        else if (clazz.equals(BadgeRealm.class)) {
            c1_2.Ba(realm, (BadgeRealm) object, cache);
        }
        else if (clazz.equals(UserSettings.class)) {
            w0_2.Ba(realm, (UserSettings) object, cache);
        }
        else if (clazz.equals(CourseEntity.class)) {
            y0_2.mb(realm, (CourseEntity) object, cache);
        }
        else if (clazz.equals(GradeRecord.class)) {
            a1_2.Ba(realm, (GradeRecord) object, cache);
        }
        else if (clazz.equals(EventRecord.class)) {
            s0_2.Da(realm, (EventRecord) object, cache);
        }
        else if (clazz.equals(CourseItem.class)) {
            u0_2.Ba(realm, (CourseItem) object, cache);
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            o1_2.Ba(realm, (RealmUnitItem) object, cache);
        }
        else if (clazz.equals(CommentRecord.class)) {
            q1_2.Ca(realm, (CommentRecord) object, cache);
        }
        else if (clazz.equals(GroupRecord.class)) {
            s1_2.Ha(realm, (GroupRecord) object, cache);
        }
        else if (clazz.equals(RealmUnit.class)) {
            m1_2.Ca(realm, (RealmUnit) object, cache);
        }
        else if (clazz.equals(ProfileRealm.class)) {
            i4_2.Ca(realm, (ProfileRealm) object, cache);
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            k4_2.Ba(realm, (UserProfilePermissionsDb) object, cache);
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            g1_2.Da(realm, (MessageRecipientsRealm) object, cache);
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            k1_2.Ma(realm, (DiscussionReplyRealm) object, cache);
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            i1_2.Pa(realm, (DiscussionRealm) object, cache);
        }
        else {
            // Unregistered classes throw before anything is written.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes every element of objects, all expected to share the first element's model class. The
     * first element goes through the same call as the single-object insertOrUpdate; the rest are
     * written by an inline loop for eight classes or handed with the iterator to the paired class.
     * An empty collection writes nothing and returns without error.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // The cache lives for this call only and is sized to the collection; it maps each source
        // object to the row key it was written to, including nested objects written along the way.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            // The first object is written on its own; its class decides how the remaining objects are written.
            object = iterator.next();
            Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy)
                    ? object.getClass().getSuperclass()
                    : object.getClass());
            // This chain must stay the same as the one in the single-object insertOrUpdate, so the
            // first element is written exactly as a lone object would be.
            if (clazz.equals(Answer.class)) {
                u1_2.Ga(realm, (Answer) object, cache);
            }
            else if (clazz.equals(QuestionBank.class)) {
                o2_2.Ba(realm, (QuestionBank) object, cache);
            }
            else if (clazz.equals(CaptionedContent.class)) {
                c2_2.Ca(realm, (CaptionedContent) object, cache);
            }
            else if (clazz.equals(CaptionsEntry.class)) {
                e2_2.Ba(realm, (CaptionsEntry) object, cache);
            }
            else if (clazz.equals(CourseModule.class)) {
                g2_2.Da(realm, (CourseModule) object, cache);
            }
            else if (clazz.equals(Lesson.class)) {
                i2_2.Ba(realm, (Lesson) object, cache);
            }
            else if (clazz.equals(Quiz2.class)) {
                k2_2.Va(realm, (Quiz2) object, cache);
            }
            else if (clazz.equals(Unit.class)) {
                i3_2.Da(realm, (Unit) object, cache);
            }
            else if (clazz.equals(TextValue.class)) {
                u3_2.Ba(realm, (TextValue) object, cache);
            }
            else if (clazz.equals(Module.class)) {
                q3_2.Ia(realm, (Module) object, cache);
            }
            else if (clazz.equals(LiveSession.class)) {
                s2_2.Ea(realm, (LiveSession) object, cache);
            }
            else if (clazz.equals(Quiz.class)) {
                w1_2.Da(realm, (Quiz) object, cache);
            }
            else if (clazz.equals(Course.class)) {
                c4_2.Fa(realm, (Course) object, cache);
            }
            else if (clazz.equals(ScoreEntry.class)) {
                w3_2.Ba(realm, (ScoreEntry) object, cache);
            }
            else if (clazz.equals(Score.class)) {
                a3_2.Ba(realm, (Score) object, cache);
            }
            else if (clazz.equals(CourseLink.class)) {
                y1_2.Da(realm, (CourseLink) object, cache);
            }
            else if (clazz.equals(Owner.class)) {
                y2_2.Ba(realm, (Owner) object, cache);
            }
            else if (clazz.equals(MultiSession.class)) {
                q2_2.Ca(realm, (MultiSession) object, cache);
            }
            else if (clazz.equals(CourseProgress.class)) {
                y3_2.Ma(realm, (CourseProgress) object, cache);
            }
            else if (clazz.equals(Interaction.class)) {
                c3_2.Ia(realm, (Interaction) object, cache);
            }
            else if (clazz.equals(LessonContent.class)) {
                m2_2.Ba(realm, (LessonContent) object, cache);
            }
            else if (clazz.equals(Lesson2.class)) {
                w2_2.Ba(realm, (Lesson2) object, cache);
            }
            else if (clazz.equals(UserProfile.class)) {
                a4_2.Ba(realm, (UserProfile) object, cache);
            }
            else if (clazz.equals(Content.class)) {
                o3_2.Fa(realm, (Content) object, cache);
            }
            else if (clazz.equals(ContentRef.class)) {
                a2_2.Da(realm, (ContentRef) object, cache);
            }
            else if (clazz.equals(Objective.class)) {
                e3_2.Ea(realm, (Objective) object, cache);
            }
            else if (clazz.equals(QuestionUpdate.class)) {
                k3_2.Ca(realm, (QuestionUpdate) object, cache);
            }
            else if (clazz.equals(Tally.class)) {
                m3_2.Ea(realm, (Tally) object, cache);
            }
            else if (clazz.equals(Rating.class)) {
                g3_2.Ba(realm, (Rating) object, cache);
            }
            else if (clazz.equals(ToggleCounter.class)) {
                u2_2.Da(realm, (ToggleCounter) object, cache);
            }
            else if (clazz.equals(CourseUnit.class)) {
                e4_2.Ca(realm, (CourseUnit) object, cache);
            }
            else if (clazz.equals(Reference.class)) {
                s3_2.Ba(realm, (Reference) object, cache);
            }
            else if (clazz.equals(AnswerStats.class)) {
                g4_2.Aa(realm, (AnswerStats) object, cache);
            }
            else if (clazz.equals(GamificationRealm.class)) {
                e1_2.Ca(realm, (GamificationRealm) object, cache);
            }
            else if (clazz.equals(BadgeRealm.class)) {
                c1_2.Ba(realm, (BadgeRealm) object, cache);
            }
            else if (clazz.equals(UserSettings.class)) {
                w0_2.Ba(realm, (UserSettings) object, cache);
            }
            else if (clazz.equals(CourseEntity.class)) {
                y0_2.mb(realm, (CourseEntity) object, cache);
            }
            else if (clazz.equals(GradeRecord.class)) {
                a1_2.Ba(realm, (GradeRecord) object, cache);
            }
            else if (clazz.equals(EventRecord.class)) {
                s0_2.Da(realm, (EventRecord) object, cache);
            }
            else if (clazz.equals(CourseItem.class)) {
                u0_2.Ba(realm, (CourseItem) object, cache);
            }
            else if (clazz.equals(RealmUnitItem.class)) {
                o1_2.Ba(realm, (RealmUnitItem) object, cache);
            }
            else if (clazz.equals(CommentRecord.class)) {
                q1_2.Ca(realm, (CommentRecord) object, cache);
            }
            else if (clazz.equals(GroupRecord.class)) {
                s1_2.Ha(realm, (GroupRecord) object, cache);
            }
            else if (clazz.equals(RealmUnit.class)) {
                m1_2.Ca(realm, (RealmUnit) object, cache);
            }
            else if (clazz.equals(ProfileRealm.class)) {
                i4_2.Ca(realm, (ProfileRealm) object, cache);
            }
            else if (clazz.equals(UserProfilePermissionsDb.class)) {
                k4_2.Ba(realm, (UserProfilePermissionsDb) object, cache);
            }
            else if (clazz.equals(MessageRecipientsRealm.class)) {
                g1_2.Da(realm, (MessageRecipientsRealm) object, cache);
            }
            else if (clazz.equals(DiscussionReplyRealm.class)) {
                k1_2.Ma(realm, (DiscussionReplyRealm) object, cache);
            }
            else if (clazz.equals(DiscussionRealm.class)) {
                i1_2.Pa(realm, (DiscussionRealm) object, cache);
            }
            else {
                throw getMissingProxyClassException(clazz);
            }
            // With one element the method ends here. In the inline loops below each further
            // element is cast to the first element's class, so an element of another model class
            // fails with ClassCastException.
            if (iterator.hasNext()) {
                if (clazz.equals(Answer.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = u1_2.i;
                    // Table, native pointer and column info are resolved once for all remaining
                    // Answer elements rather than once per element.
                    Table table = realm.getTable(Answer.class);
                    final long tableNativePtr = table.getNativePtr();
                    u1_2.a_2 columnInfo = (u1_2.a_2) realm.getSchema().getColumnInfo(Answer.class);
                    while (iterator.hasNext()) {
                        Answer answer = (Answer) iterator.next();
                        // Objects written earlier in this call are skipped.
                        if (cache.containsKey(answer)) {
                            // A source object that was already written, for example as a nested
                            // link of an earlier element, keeps its row and is not written again.
                            continue;
                        }
                        // A live proxy from this same Realm file already has a row, so only its
                        // object key is recorded and nothing is written. Frozen proxies and
                        // proxies from another file are written as new rows.
                        if (answer instanceof RealmObjectProxy && !RealmObject.isFrozen(answer)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) answer;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(answer, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        // Answer has no key lookup here, so every element not skipped gets a new
                        // row from OsObject.createRow, even when an equal Answer is already
                        // stored.
                        long rowIndex = OsObject.createRow(table);
                        // The row key is cached before the columns are filled, so any later
                        // element or nested write referring to this object reuses this row.
                        cache.put(answer, rowIndex);
                        // Each nullable value is written with its typed native setter when present
                        // and with nativeSetNull when it is null, leaving the cell empty rather
                        // than a default.
                        java.lang.String realmGet$key = answer.readKey();
                        if (realmGet$key != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$key, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                        }
                        java.lang.String realmGet$value = answer.readValue();
                        if (realmGet$value != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$value, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                        }
                        java.lang.Boolean realmGet$correct = answer.getCorrect();
                        if (realmGet$correct != null) {
                            Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, realmGet$correct, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                        }
                        java.lang.String realmGet$explanation = answer.readExplanation();
                        if (realmGet$explanation != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$explanation, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                        }
                        // points arrives as a Number and is stored through longValue(), so a
                        // fractional value such as 2.5 is stored as 2.
                        Number realmGet$points = answer.readPoints();
                        if (realmGet$points != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, realmGet$points.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                        }
                    }
                } else if (clazz.equals(QuestionBank.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = o2_2.e;
                    Table table = realm.getTable(QuestionBank.class);
                    final long tableNativePtr = table.getNativePtr();
                    o2_2.a_2 columnInfo = (o2_2.a_2) realm.getSchema().getColumnInfo(QuestionBank.class);
                    while (iterator.hasNext()) {
                        QuestionBank questionBank = (QuestionBank) iterator.next();
                        if (cache.containsKey(questionBank)) {
                            continue;
                        }
                        if (questionBank instanceof RealmObjectProxy && !RealmObject.isFrozen(questionBank)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) questionBank;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(questionBank, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        long rowIndex = OsObject.createRow(table);
                        cache.put(questionBank, rowIndex);
                        // The source link is stored as the row key of its Content object: a key
                        // cached earlier in this call is reused, otherwise o3_2.Fa is called and
                        // its result taken as the key.
                        Content sourceObj = questionBank.getSource();
                        if (sourceObj != null) {
                            Long cacheSource = cache.get(sourceObj);
                            if (cacheSource == null) {
                                cacheSource = o3_2.Fa(realm, sourceObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.e, rowIndex, cacheSource, false);
                        } else {
                            // A null source clears the link on the row with nativeNullifyLink.
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.e, rowIndex);
                        }
                    }
                } else if (clazz.equals(CaptionedContent.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = c2_2.g;
                    Table table = realm.getTable(CaptionedContent.class);
                    final long tableNativePtr = table.getNativePtr();
                    c2_2.a_2 columnInfo = (c2_2.a_2) realm.getSchema().getColumnInfo(CaptionedContent.class);
                    while (iterator.hasNext()) {
                        CaptionedContent captionedContent = (CaptionedContent) iterator.next();
                        if (cache.containsKey(captionedContent)) {
                            continue;
                        }
                        if (captionedContent instanceof RealmObjectProxy && !RealmObject.isFrozen(captionedContent)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) captionedContent;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(captionedContent, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        long rowIndex = OsObject.createRow(table);
                        cache.put(captionedContent, rowIndex);
                        java.lang.Boolean realmGet$captionsEnabled = captionedContent.getCaptionsEnabled();
                        if (realmGet$captionsEnabled != null) {
                            Table.nativeSetBoolean(tableNativePtr, columnInfo.e, rowIndex, realmGet$captionsEnabled, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                        }

                        // Lists of equal length are overwritten in place, others are rebuilt.
                        OsList captionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.f);
                        // The OsList reads the list column of the row just created; its size is
                        // compared with the source list to pick between the two update strategies.
                        RealmList<CaptionsEntry> captionsList = captionedContent.getCaptions();
                        // Example: a stored list of 3 and a source list of 3 replace the 3 entries
                        // with setRow; a source list of 2 or a null list empties the stored list,
                        // then adds the 2 entries, or none. A new row starts with an empty list,
                        // so an empty source list takes the else branch and loops zero times.
                        if (captionsList == null || captionsList.size() != captionsOsList.size()) {
                            captionsOsList.removeAll();
                            if (captionsList != null) {
                                for (CaptionsEntry captionsItem : captionsList) {
                                    Long cacheItemIndex = cache.get(captionsItem);
                                    if (cacheItemIndex == null) {
                                        // A caption not yet written in this call is written
                                        // through e2_2.Ba, and its result becomes the key added to
                                        // the list.
                                        cacheItemIndex = e2_2.Ba(realm, captionsItem, cache);
                                    }
                                    captionsOsList.addRow(cacheItemIndex);
                                }
                            }
                        } else {
                            int objectCount = captionsList.size();
                            for (int i = 0; i < objectCount; i++) {
                                CaptionsEntry captionsItem = captionsList.get(i);
                                Long cacheItemIndex = cache.get(captionsItem);
                                if (cacheItemIndex == null) {
                                    cacheItemIndex = e2_2.Ba(realm, captionsItem, cache);
                                }
                                // setRow replaces the entry at position i, so the stored order
                                // follows the source list exactly.
                                captionsOsList.setRow(i, cacheItemIndex);
                            }
                        }
                    }
                } else if (clazz.equals(CaptionsEntry.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = e2_2.h;
                    Table table = realm.getTable(CaptionsEntry.class);
                    final long tableNativePtr = table.getNativePtr();
                    e2_2.a_2 columnInfo = (e2_2.a_2) realm.getSchema().getColumnInfo(CaptionsEntry.class);
                    while (iterator.hasNext()) {
                        CaptionsEntry captionsEntry = (CaptionsEntry) iterator.next();
                        if (cache.containsKey(captionsEntry)) {
                            continue;
                        }
                        if (captionsEntry instanceof RealmObjectProxy && !RealmObject.isFrozen(captionsEntry)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) captionsEntry;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(captionsEntry, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        long rowIndex = OsObject.createRow(table);
                        cache.put(captionsEntry, rowIndex);
                        // CaptionsEntry rows are always new rows; the index Number is stored
                        // through longValue() and text as a string, each null when absent.
                        Number realmGet$index = captionsEntry.getIndex();
                        if (realmGet$index != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.e, rowIndex, realmGet$index.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                        }
                        java.lang.String realmGet$text = captionsEntry.getText();
                        if (realmGet$text != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$text, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                        }
                    }
                } else if (clazz.equals(CourseModule.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = g2_2.f;
                    Table table = realm.getTable(CourseModule.class);
                    final long tableNativePtr = table.getNativePtr();
                    g2_2.a_2 columnInfo = (g2_2.a_2) realm.getSchema().getColumnInfo(CourseModule.class);
                    while (iterator.hasNext()) {
                        CourseModule courseModule = (CourseModule) iterator.next();
                        if (cache.containsKey(courseModule)) {
                            continue;
                        }
                        if (courseModule instanceof RealmObjectProxy && !RealmObject.isFrozen(courseModule)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) courseModule;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(courseModule, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        long rowIndex = OsObject.createRow(table);
                        cache.put(courseModule, rowIndex);
                        // The module id is written with nativeSetLong directly, while the course
                        // link below goes through the cache like every other link.
                        Table.nativeSetLong(tableNativePtr, columnInfo.e, rowIndex, courseModule.getModuleId(), false);
                        // The course link is a Quiz; its row key is reused from the cache or
                        // obtained by calling w1_2.Da, and a null course clears the link.
                        Quiz courseObj = courseModule.getCourse();
                        if (courseObj != null) {
                            Long cacheCourse = cache.get(courseObj);
                            if (cacheCourse == null) {
                                cacheCourse = w1_2.Da(realm, courseObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.f, rowIndex, cacheCourse, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.f, rowIndex);
                        }
                    }
                } else if (clazz.equals(Lesson.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = i2_2.n;
                    Table table = realm.getTable(Lesson.class);
                    final long tableNativePtr = table.getNativePtr();
                    i2_2.a_2 columnInfo = (i2_2.a_2) realm.getSchema().getColumnInfo(Lesson.class);
                    // pkColumnIndex is the column passed to createRowWithPrimaryKey, so Lesson
                    // rows are matched on it instead of always being created.
                    long pkColumnIndex = columnInfo.e;
                    while (iterator.hasNext()) {
                        Lesson lesson = (Lesson) iterator.next();
                        if (cache.containsKey(lesson)) {
                            continue;
                        }
                        if (lesson instanceof RealmObjectProxy && !RealmObject.isFrozen(lesson)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) lesson;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(lesson, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        // Rows are looked up by primary key and created when missing.
                        long rowIndex;
                        // Example: getLessonId() returning 12 looks for the first row with 12 in
                        // that column; a result of -1 makes createRowWithPrimaryKey add a row with
                        // 12. A null id looks for the first row holding null there, so every
                        // Lesson with a null id ends up in one row.
                        Object primaryKeyValue = lesson.getLessonId();
                        if (primaryKeyValue == null) {
                            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, lesson.getLessonId().intValue());
                        }
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, lesson.getLessonId());
                        }
                        // The cached key may belong to a row that existed before this call; every
                        // column below is then overwritten, and null source values null out the
                        // stored ones.
                        cache.put(lesson, rowIndex);
                        java.lang.String realmGet$title = lesson.getTitle();
                        if (realmGet$title != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$title, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                        }
                        java.lang.String realmGet$description = lesson.getDescription();
                        if (realmGet$description != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$description, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                        }
                        java.lang.String realmGet$type = lesson.getType();
                        if (realmGet$type != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$type, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                        }
                        // Three Quiz links, parentCourse, previous and next, are written the same
                        // way: a cached row key is reused, otherwise w1_2.Da is called for one,
                        // and a null link is cleared.
                        Quiz parentCourseObj = lesson.getParentCourse();
                        if (parentCourseObj != null) {
                            Long cacheParentCourse = cache.get(parentCourseObj);
                            if (cacheParentCourse == null) {
                                cacheParentCourse = w1_2.Da(realm, parentCourseObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheParentCourse, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
                        }
                        Quiz previousObj = lesson.getPrevious();
                        if (previousObj != null) {
                            Long cachePrevious = cache.get(previousObj);
                            if (cachePrevious == null) {
                                cachePrevious = w1_2.Da(realm, previousObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cachePrevious, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, rowIndex);
                        }
                        Quiz nextObj = lesson.getNext();
                        if (nextObj != null) {
                            Long cacheNext = cache.get(nextObj);
                            if (cacheNext == null) {
                                cacheNext = w1_2.Da(realm, nextObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.k, rowIndex, cacheNext, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.k, rowIndex);
                        }
                        Number realmGet$position = lesson.getPosition();
                        if (realmGet$position != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, realmGet$position.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                        }
                        // content is a UserProfile link; its row key comes from the cache or from
                        // a4_2.Ba, the same call the Unit loop uses for its cover link.
                        UserProfile contentObj = lesson.getContent();
                        if (contentObj != null) {
                            Long cacheContent = cache.get(contentObj);
                            if (cacheContent == null) {
                                cacheContent = a4_2.Ba(realm, contentObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.m, rowIndex, cacheContent, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.m, rowIndex);
                        }
                        // duration is stored through longValue(), or as null when absent, like
                        // position above.
                        Number realmGet$duration = lesson.getDuration();
                        if (realmGet$duration != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, realmGet$duration.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
                        }
                    }
                } else if (clazz.equals(Quiz2.class)) {
                    // The remaining Quiz2 elements are left, with the shared iterator and cache,
                    // to k2_2.Wa; nothing more is written here after it returns.
                    k2_2.Wa(realm, iterator, cache);
                } else if (clazz.equals(Unit.class)) {
                    OsObjectSchemaInfo objectSchemaInfo = i3_2.q;
                    Table table = realm.getTable(Unit.class);
                    final long tableNativePtr = table.getNativePtr();
                    i3_2.a_2 columnInfo = (i3_2.a_2) realm.getSchema().getColumnInfo(Unit.class);
                    // Unit rows are matched on the column in pkColumnIndex, just as Lesson rows
                    // are.
                    long pkColumnIndex = columnInfo.e;
                    while (iterator.hasNext()) {
                        Unit unit = (Unit) iterator.next();
                        if (cache.containsKey(unit)) {
                            continue;
                        }
                        if (unit instanceof RealmObjectProxy && !RealmObject.isFrozen(unit)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) unit;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(unit, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        // Rows are looked up by primary key and created when missing.
                        long rowIndex;
                        // Example: getId() returning 5 finds the row keyed 5 and overwrites it;
                        // with no such row, createRowWithPrimaryKey adds one with 5. A null id
                        // reuses the first row whose key is null.
                        Object primaryKeyValue = unit.getId();
                        if (primaryKeyValue == null) {
                            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                        } else {
                            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, unit.getId().intValue());
                        }
                        if (rowIndex == -1) {
                            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, unit.getId());
                        }
                        cache.put(unit, rowIndex);
                        java.lang.String realmGet$title = unit.getTitle();
                        if (realmGet$title != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$title, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                        }
                        java.lang.String realmGet$subtitle = unit.getSubtitle();
                        if (realmGet$subtitle != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$subtitle, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                        }
                        java.lang.String realmGet$status = unit.getStatus();
                        if (realmGet$status != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$status, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
                        }
                        // The three Quiz links of a Unit, leadLesson, primaryLesson and
                        // secondaryLesson, each reuse a cached row key or call w1_2.Da, and null
                        // clears the stored link.
                        Quiz leadLessonObj = unit.getLeadLesson();
                        if (leadLessonObj != null) {
                            Long cacheLeadLesson = cache.get(leadLessonObj);
                            if (cacheLeadLesson == null) {
                                cacheLeadLesson = w1_2.Da(realm, leadLessonObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.i, rowIndex, cacheLeadLesson, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.i, rowIndex);
                        }
                        Quiz primaryLessonObj = unit.getPrimaryLesson();
                        if (primaryLessonObj != null) {
                            Long cachePrimaryLesson = cache.get(primaryLessonObj);
                            if (cachePrimaryLesson == null) {
                                cachePrimaryLesson = w1_2.Da(realm, primaryLessonObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.j, rowIndex, cachePrimaryLesson, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.j, rowIndex);
                        }
                        Quiz secondaryLessonObj = unit.getSecondaryLesson();
                        if (secondaryLessonObj != null) {
                            Long cacheSecondaryLesson = cache.get(secondaryLessonObj);
                            if (cacheSecondaryLesson == null) {
                                cacheSecondaryLesson = w1_2.Da(realm, secondaryLessonObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.k, rowIndex, cacheSecondaryLesson, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.k, rowIndex);
                        }
                        Number realmGet$questionCount = unit.getQuestionCount();
                        if (realmGet$questionCount != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, realmGet$questionCount.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
                        }
                        java.lang.String realmGet$summary = unit.getSummary();
                        if (realmGet$summary != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$summary, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
                        }
                        // The cover link is a UserProfile, written through a4_2.Ba when not yet
                        // cached.
                        UserProfile coverObj = unit.getCover();
                        if (coverObj != null) {
                            Long cacheCover = cache.get(coverObj);
                            if (cacheCover == null) {
                                cacheCover = a4_2.Ba(realm, coverObj, cache);
                            }
                            Table.nativeSetLink(tableNativePtr, columnInfo.n, rowIndex, cacheCover, false);
                        } else {
                            Table.nativeNullifyLink(tableNativePtr, columnInfo.n, rowIndex);
                        }
                        Number realmGet$order = unit.getOrder();
                        if (realmGet$order != null) {
                            Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, realmGet$order.longValue(), false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowIndex, false);
                        }
                        // Lists of equal length are overwritten in place, others are rebuilt.
                        OsList childQuestionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.p);
                        // For a Unit matched by key, the stored childQuestions list may already
                        // hold entries, so the size comparison matters here: a stored list of 4
                        // and a source list of 4 are replaced by position, while any other length,
                        // or a null source list, empties and rebuilds it.
                        RealmList<Lesson> childQuestionsList = unit.getChildQuestions();
                        if (childQuestionsList == null || childQuestionsList.size() != childQuestionsOsList.size()) {
                            childQuestionsOsList.removeAll();
                            if (childQuestionsList != null) {
                                for (Lesson childQuestionsItem : childQuestionsList) {
                                    Long cacheItemIndex = cache.get(childQuestionsItem);
                                    if (cacheItemIndex == null) {
                                        // Each child Lesson not yet cached is written through
                                        // i2_2.Ba, whose result is the key added to the list.
                                        cacheItemIndex = i2_2.Ba(realm, childQuestionsItem, cache);
                                    }
                                    childQuestionsOsList.addRow(cacheItemIndex);
                                }
                            }
                        } else {
                            int objectCount = childQuestionsList.size();
                            for (int i = 0; i < objectCount; i++) {
                                Lesson childQuestionsItem = childQuestionsList.get(i);
                                Long cacheItemIndex = cache.get(childQuestionsItem);
                                if (cacheItemIndex == null) {
                                    cacheItemIndex = i2_2.Ba(realm, childQuestionsItem, cache);
                                }
                                childQuestionsOsList.setRow(i, cacheItemIndex);
                            }
                        }
                    }
                } else if (clazz.equals(TextValue.class)) {
                    // TextValue rows hold one text column and, like Answer, always get a new row
                    // for each element not skipped.
                    OsObjectSchemaInfo objectSchemaInfo = u3_2.e;
                    Table table = realm.getTable(TextValue.class);
                    final long tableNativePtr = table.getNativePtr();
                    u3_2.a_2 columnInfo = (u3_2.a_2) realm.getSchema().getColumnInfo(TextValue.class);
                    while (iterator.hasNext()) {
                        TextValue textValue = (TextValue) iterator.next();
                        if (cache.containsKey(textValue)) {
                            continue;
                        }
                        if (textValue instanceof RealmObjectProxy && !RealmObject.isFrozen(textValue)) {
                            RealmObjectProxy proxy = (RealmObjectProxy) textValue;
                            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                                cache.put(textValue, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                                continue;
                            }
                        }
                        long rowIndex = OsObject.createRow(table);
                        cache.put(textValue, rowIndex);
                        java.lang.String realmGet$text = textValue.getText();
                        if (realmGet$text != null) {
                            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$text, false);
                        } else {
                            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                        }
                    }
                } else if (clazz.equals(Module.class)) {
                    // From Module on, the remaining elements of each class are passed with the
                    // iterator and cache to the paired class; only the eight classes above have
                    // their loops written inline.
                    q3_2.Ja(realm, iterator, cache);
                } else if (clazz.equals(LiveSession.class)) {
                    s2_2.Fa(realm, iterator, cache);
                } else if (clazz.equals(Quiz.class)) {
                    w1_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(Course.class)) {
                    c4_2.Ga(realm, iterator, cache);
                } else if (clazz.equals(ScoreEntry.class)) {
                    w3_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(Score.class)) {
                    a3_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(CourseLink.class)) {
                    y1_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(Owner.class)) {
                    y2_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(MultiSession.class)) {
                    q2_2.Da(realm, iterator, cache);
                } else if (clazz.equals(CourseProgress.class)) {
                    // CourseProgress continues with y3_2.Na after its first element went through
                    // y3_2.Ma.
                    y3_2.Na(realm, iterator, cache);
                } else if (clazz.equals(Interaction.class)) {
                    c3_2.Ja(realm, iterator, cache);
                } else if (clazz.equals(LessonContent.class)) {
                    m2_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(Lesson2.class)) {
                    w2_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(UserProfile.class)) {
                    a4_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(Content.class)) {
                    o3_2.Ga(realm, iterator, cache);
                } else if (clazz.equals(ContentRef.class)) {
                    a2_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(Objective.class)) {
                    e3_2.Fa(realm, iterator, cache);
                } else if (clazz.equals(QuestionUpdate.class)) {
                    k3_2.Da(realm, iterator, cache);
                } else if (clazz.equals(Tally.class)) {
                    m3_2.Fa(realm, iterator, cache);
                } else if (clazz.equals(Rating.class)) {
                    g3_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(ToggleCounter.class)) {
                    u2_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(CourseUnit.class)) {
                    // CourseUnit continues with e4_2.Da after its first element went through
                    // e4_2.Ca.
                    e4_2.Da(realm, iterator, cache);
                } else if (clazz.equals(Reference.class)) {
                    s3_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(AnswerStats.class)) {
                    g4_2.Ba(realm, iterator, cache);
                } else if (clazz.equals(GamificationRealm.class)) {
                    e1_2.Da(realm, iterator, cache);
                } else if (clazz.equals(BadgeRealm.class)) {
                    c1_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(UserSettings.class)) {
                    w0_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(CourseEntity.class)) {
                    y0_2.nb(realm, iterator, cache);
                } else if (clazz.equals(GradeRecord.class)) {
                    a1_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(EventRecord.class)) {
                    s0_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(CourseItem.class)) {
                    u0_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(RealmUnitItem.class)) {
                    o1_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(CommentRecord.class)) {
                    q1_2.Da(realm, iterator, cache);
                } else if (clazz.equals(GroupRecord.class)) {
                    s1_2.Ia(realm, iterator, cache);
                } else if (clazz.equals(RealmUnit.class)) {
                    m1_2.Da(realm, iterator, cache);
                } else if (clazz.equals(ProfileRealm.class)) {
                    i4_2.Da(realm, iterator, cache);
                } else if (clazz.equals(UserProfilePermissionsDb.class)) {
                    k4_2.Ca(realm, iterator, cache);
                } else if (clazz.equals(MessageRecipientsRealm.class)) {
                    g1_2.Ea(realm, iterator, cache);
                } else if (clazz.equals(DiscussionReplyRealm.class)) {
                    k1_2.Na(realm, iterator, cache);
                } else if (clazz.equals(DiscussionRealm.class)) {
                    // DiscussionRealm continues with i1_2.Qa after its first element went through
                    // i1_2.Pa.
                    i1_2.Qa(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Answers false for each of the 49 model classes, so none of them is stored as an embedded
     * object; only classes outside the set throw. This matches updateEmbeddedObject, where every
     * registered class is rejected.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(Answer.class)) {
            return false;
        }
        else if (clazz.equals(QuestionBank.class)) {
            return false;
        }
        else if (clazz.equals(CaptionedContent.class)) {
            return false;
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            return false;
        }
        else if (clazz.equals(CourseModule.class)) {
            return false;
        }
        else if (clazz.equals(Lesson.class)) {
            return false;
        }
        else if (clazz.equals(Quiz2.class)) {
            return false;
        }
        else if (clazz.equals(Unit.class)) {
            return false;
        }
        else if (clazz.equals(TextValue.class)) {
            return false;
        }
        else if (clazz.equals(Module.class)) {
            return false;
        }
        else if (clazz.equals(LiveSession.class)) {
            return false;
        }
        else if (clazz.equals(Quiz.class)) {
            return false;
        }
        else if (clazz.equals(Course.class)) {
            return false;
        }
        else if (clazz.equals(ScoreEntry.class)) {
            return false;
        }
        else if (clazz.equals(Score.class)) {
            return false;
        }
        else if (clazz.equals(CourseLink.class)) {
            return false;
        }
        else if (clazz.equals(Owner.class)) {
            return false;
        }
        else if (clazz.equals(MultiSession.class)) {
            return false;
        }
        else if (clazz.equals(CourseProgress.class)) {
            return false;
        }
        else if (clazz.equals(Interaction.class)) {
            return false;
        }
        else if (clazz.equals(LessonContent.class)) {
            return false;
        }
        else if (clazz.equals(Lesson2.class)) {
            return false;
        }
        else if (clazz.equals(UserProfile.class)) {
            return false;
        }
        else if (clazz.equals(Content.class)) {
            return false;
        }
        else if (clazz.equals(ContentRef.class)) {
            return false;
        }
        else if (clazz.equals(Objective.class)) {
            return false;
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            return false;
        }
        else if (clazz.equals(Tally.class)) {
            return false;
        }
        else if (clazz.equals(Rating.class)) {
            return false;
        }
        else if (clazz.equals(ToggleCounter.class)) {
            return false;
        }
        else if (clazz.equals(CourseUnit.class)) {
            return false;
        }
        else if (clazz.equals(Reference.class)) {
            return false;
        }
        else if (clazz.equals(AnswerStats.class)) {
            return false;
        }
        else if (clazz.equals(GamificationRealm.class)) {
            return false;
        }
        else if (clazz.equals(BadgeRealm.class)) {
            return false;
        }
        else if (clazz.equals(UserSettings.class)) {
            return false;
        }
        else if (clazz.equals(CourseEntity.class)) {
            return false;
        }
        else if (clazz.equals(GradeRecord.class)) {
            return false;
        }
        else if (clazz.equals(EventRecord.class)) {
            return false;
        }
        else if (clazz.equals(CourseItem.class)) {
            return false;
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            return false;
        }
        else if (clazz.equals(CommentRecord.class)) {
            return false;
        }
        else if (clazz.equals(GroupRecord.class)) {
            return false;
        }
        else if (clazz.equals(RealmUnit.class)) {
            return false;
        }
        else if (clazz.equals(ProfileRealm.class)) {
            return false;
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            return false;
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            return false;
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            return false;
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            return false;
        }
        else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates the object paired with clazz, bound to row in baseRealm. The per-thread context is
     * filled with realm, row, column info, acceptDefaultValue and excludeFields before the
     * constructor runs, and the finally block clears it whether a branch returns or throws.
     * baseRealm is typed Object and cast to BaseRealm inside the set call, so a different type
     * fails with ClassCastException before clazz is checked.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // A null clazz is rejected only after the context has been set; the finally block
            // still clears it.
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");
            if (clazz.equals(Answer.class)) {
                // clazz.cast succeeds only because u1_2 is an Answer, the same pairing used in
                // every other method.
                return clazz.cast(new u1_2());
            }
            else if (clazz.equals(QuestionBank.class)) {
                return clazz.cast(new o2_2());
            }
            else if (clazz.equals(CaptionedContent.class)) {
                return clazz.cast(new c2_2());
            }
            else if (clazz.equals(CaptionsEntry.class)) {
                return clazz.cast(new e2_2());
            }
            else if (clazz.equals(CourseModule.class)) {
                return clazz.cast(new g2_2());
            }
            else if (clazz.equals(Lesson.class)) {
                return clazz.cast(new i2_2());
            }
            else if (clazz.equals(Quiz2.class)) {
                return clazz.cast(new k2_2());
            }
            else if (clazz.equals(Unit.class)) {
                return clazz.cast(new i3_2());
            }
            else if (clazz.equals(TextValue.class)) {
                return clazz.cast(new u3_2());
            }
            else if (clazz.equals(Module.class)) {
                return clazz.cast(new q3_2());
            }
            else if (clazz.equals(LiveSession.class)) {
                return clazz.cast(new s2_2());
            }
            else if (clazz.equals(Quiz.class)) {
                return clazz.cast(new w1_2());
            }
            else if (clazz.equals(Course.class)) {
                return clazz.cast(new c4_2());
            }
            else if (clazz.equals(ScoreEntry.class)) {
                return clazz.cast(new w3_2());
            }
            else if (clazz.equals(Score.class)) {
                return clazz.cast(new a3_2());
            }
            else if (clazz.equals(CourseLink.class)) {
                return clazz.cast(new y1_2());
            }
            else if (clazz.equals(Owner.class)) {
                return clazz.cast(new y2_2());
            }
            else if (clazz.equals(MultiSession.class)) {
                return clazz.cast(new q2_2());
            }
            else if (clazz.equals(CourseProgress.class)) {
                // CourseProgress gets a y3_2, the same proxy type the inline copy code constructs.
                return clazz.cast(new y3_2());
            }
            else if (clazz.equals(Interaction.class)) {
                return clazz.cast(new c3_2());
            }
            else if (clazz.equals(LessonContent.class)) {
                return clazz.cast(new m2_2());
            }
            else if (clazz.equals(Lesson2.class)) {
                return clazz.cast(new w2_2());
            }
            else if (clazz.equals(UserProfile.class)) {
                return clazz.cast(new a4_2());
            }
            else if (clazz.equals(Content.class)) {
                return clazz.cast(new o3_2());
            }
            else if (clazz.equals(ContentRef.class)) {
                return clazz.cast(new a2_2());
            }
            else if (clazz.equals(Objective.class)) {
                return clazz.cast(new e3_2());
            }
            else if (clazz.equals(QuestionUpdate.class)) {
                return clazz.cast(new k3_2());
            }
            else if (clazz.equals(Tally.class)) {
                return clazz.cast(new m3_2());
            }
            else if (clazz.equals(Rating.class)) {
                return clazz.cast(new g3_2());
            }
            else if (clazz.equals(ToggleCounter.class)) {
                return clazz.cast(new u2_2());
            }
            else if (clazz.equals(CourseUnit.class)) {
                return clazz.cast(new e4_2());
            }
            else if (clazz.equals(Reference.class)) {
                return clazz.cast(new s3_2());
            }
            else if (clazz.equals(AnswerStats.class)) {
                return clazz.cast(new g4_2());
            }
            else if (clazz.equals(GamificationRealm.class)) {
                return clazz.cast(new e1_2());
            }
            else if (clazz.equals(BadgeRealm.class)) {
                return clazz.cast(new c1_2());
            }
            else if (clazz.equals(UserSettings.class)) {
                return clazz.cast(new w0_2());
            }
            else if (clazz.equals(CourseEntity.class)) {
                return clazz.cast(new y0_2());
            }
            else if (clazz.equals(GradeRecord.class)) {
                return clazz.cast(new a1_2());
            }
            else if (clazz.equals(EventRecord.class)) {
                return clazz.cast(new s0_2());
            }
            else if (clazz.equals(CourseItem.class)) {
                return clazz.cast(new u0_2());
            }
            else if (clazz.equals(RealmUnitItem.class)) {
                return clazz.cast(new o1_2());
            }
            else if (clazz.equals(CommentRecord.class)) {
                return clazz.cast(new q1_2());
            }
            else if (clazz.equals(GroupRecord.class)) {
                return clazz.cast(new s1_2());
            }
            else if (clazz.equals(RealmUnit.class)) {
                return clazz.cast(new m1_2());
            }
            else if (clazz.equals(ProfileRealm.class)) {
                return clazz.cast(new i4_2());
            }
            else if (clazz.equals(UserProfilePermissionsDb.class)) {
                return clazz.cast(new k4_2());
            }
            else if (clazz.equals(MessageRecipientsRealm.class)) {
                return clazz.cast(new g1_2());
            }
            else if (clazz.equals(DiscussionReplyRealm.class)) {
                return clazz.cast(new k1_2());
            }
            else if (clazz.equals(DiscussionRealm.class)) {
                return clazz.cast(new i1_2());
            }
            else {
                // An unregistered class throws here, and the finally block still clears the
                // context.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Every branch throws. For each of the 49 model classes the exception comes from
     * getNotEmbeddedClassException with that class's qualified name; any other class gets
     * getMissingProxyClassException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E realmObject, E newObject, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // None of the model classes is embedded.
        Class<E> clazz = (Class<E>) newObject.getClass().getSuperclass();
        // The class is taken from newObject's superclass with no proxy check, so newObject is
        // expected to be a managed proxy; an unmanaged model object resolves to its parent class,
        // which matches no branch unless that parent is itself a model class.
        if (clazz.equals(Answer.class)) {
            // The qualified names here are fixed text that ends in the same names
            // getSimpleClassNameImpl returns, for example AnswerDb for Answer; keep the two lists
            // in step when a name changes.
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerDb");
        }
        else if (clazz.equals(QuestionBank.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ExtraParamsDb");
        }
        else if (clazz.equals(CaptionedContent.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsDb");
        }
        else if (clazz.equals(CaptionsEntry.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryDb");
        }
        else if (clazz.equals(CourseModule.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ChildAnswerDb");
        }
        else if (clazz.equals(Lesson.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ChildQuestionDb");
        }
        else if (clazz.equals(Quiz2.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitDb");
        }
        else if (clazz.equals(Unit.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionDb");
        }
        else if (clazz.equals(TextValue.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitCompatibilityDb");
        }
        else if (clazz.equals(Module.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ScormExtraDb");
        }
        else if (clazz.equals(LiveSession.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ILTMultisessionDb");
        }
        else if (clazz.equals(Quiz.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersDb");
        }
        else if (clazz.equals(Course.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesDb");
        }
        else if (clazz.equals(ScoreEntry.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDelayAvailabilityDb");
        }
        else if (clazz.equals(Score.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.InstructorReplyDb");
        }
        else if (clazz.equals(CourseLink.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.AssignmentDb");
        }
        else if (clazz.equals(Owner.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.InstructorDb");
        }
        else if (clazz.equals(MultiSession.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ILTDb");
        }
        else if (clazz.equals(CourseProgress.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusDb");
        }
        else if (clazz.equals(Interaction.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.InteractionsDb");
        }
        else if (clazz.equals(LessonContent.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ExtraDb");
        }
        else if (clazz.equals(Lesson2.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ILTSessionDb");
        }
        else if (clazz.equals(UserProfile.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitOptionsDb");
        }
        else if (clazz.equals(Content.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ScormDb");
        }
        else if (clazz.equals(ContentRef.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.AssignmentReplyDb");
        }
        else if (clazz.equals(Objective.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ObjectivesDb");
        }
        else if (clazz.equals(QuestionUpdate.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionUpdateDb");
        }
        else if (clazz.equals(Tally.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ScoreDb");
        }
        else if (clazz.equals(Rating.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.PrerequisiteDb");
        }
        else if (clazz.equals(ToggleCounter.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationDb");
        }
        else if (clazz.equals(CourseUnit.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateDb");
        }
        else if (clazz.equals(Reference.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.TerseUnitDb");
        }
        else if (clazz.equals(AnswerStats.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateDb");
        }
        else if (clazz.equals(GamificationRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.course.gamification.GamificationDb");
        }
        else if (clazz.equals(BadgeRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.course.gamification.GamificationBadgeDb");
        }
        else if (clazz.equals(UserSettings.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.course.AvailabilityDb");
        }
        else if (clazz.equals(CourseEntity.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.course.CourseDb");
        }
        else if (clazz.equals(GradeRecord.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.course.CourseProgressDb");
        }
        else if (clazz.equals(EventRecord.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.app.RecentSearchDb");
        }
        else if (clazz.equals(CourseItem.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentDb");
        }
        else if (clazz.equals(RealmUnitItem.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderDb");
        }
        else if (clazz.equals(CommentRecord.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoDb");
        }
        else if (clazz.equals(GroupRecord.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsDb");
        }
        else if (clazz.equals(RealmUnit.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.message.MessageDb");
        }
        else if (clazz.equals(ProfileRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileDb");
        }
        else if (clazz.equals(UserProfilePermissionsDb.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.user.UserProfilePermissionsDb");
        }
        else if (clazz.equals(MessageRecipientsRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionAudienceOptionsDb");
        }
        else if (clazz.equals(DiscussionReplyRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyDb");
        }
        else if (clazz.equals(DiscussionRealm.class)) {
            throw getNotEmbeddedClassException("com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionDb");
        }
        else {
            // An unregistered class gets the missing-proxy exception rather than the not-embedded
            // one.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true; no state or argument is consulted.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

}
