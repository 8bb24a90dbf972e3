/*
 * Acts as an RxJava Function and Consumer whose behaviour is chosen by kind, with owner and arg
 * supplying the objects each branch needs. As a Function, kind 5 fetches a path from the API using
 * the session cookie and hands the body to the cookie provider, kind 6 narrows a course access
 * state using the course's own dates, and any other kind turns two integer weights into a
 * percentage. As a Consumer, kind 8 deletes downloaded files, kind 9 passes an error to a
 * downloader, and any other kind resets a base URL after a failed result. owner and arg are cast
 * per kind, so a mismatched pairing throws ClassCastException.
 */
package app.callbacks2;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Objects;

import app.api2.DomainRepository;
import app.util2.Base64Utils;
import app.util2.Logger2;
import app.download2.HtmlUnitDownloader;
import app.download2.UnitContentDownloader;
import app.recorder.HtmlFormatter;
import mapper.AttachmentMapper;
import course.model.AccessState;
import course.model.CourseDetails;
import app.util.optional.Nullable;
import course.progress.Course;
import course.progress.ProgressUtils;
import app.quiz2.SessionCookieProvider;
import app.api.DomainResult;
import app.util.MiscUtils;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import kotlin.jvm.internal.Ref;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

// shared callback whose behaviour depends on kind
// Kind 2 of apply, test, run and subscribe (the SCORM and web-unit launchers), which nothing creates, stand in MultiCallback2LeftOut (left out of the build).
public final class MultiCallback2 implements Function, Consumer {
    /**
     * This is the main object a branch works on: a cookie provider, a Kotlin Ref holder, a
     * downloader or a repository, depending on kind.
     */
    public final Object owner;
    /**
     * This is null when the two-argument constructor is used. Of the branches shown, only kind 6
     * of apply never reads it.
     */
    public final Object arg;
    public final int kind;

    public MultiCallback2(Object owner, int kind) {
        this(owner, null, kind);
    }

    public MultiCallback2(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    // maps a value; the kind selects the mapping
    @Override
    public Object apply(Object obj) {
        // Any Throwable, including the checked IOException from the HTTP call, is rethrown
        // unchanged through rethrow, so apply need not declare it.
        try {
            switch (kind) {

                // cookie fetcher request step
                case 5:
                    final SessionCookieProvider sessionCookieProvider = (SessionCookieProvider) this.owner;
                    final String str = (String) this.arg;
                    // The retry counter lives on the provider and is increased before the check,
                    // so with maxRetries 3 the fourth call throws CookieParseException. Nothing
                    // here resets the counter.
                    int i = sessionCookieProvider.retryCount + 1;
                    sessionCookieProvider.retryCount = i;
                    if (i > sessionCookieProvider.maxRetries) {
                        throw new SessionCookieProvider.CookieParseException();
                    } else if (!up.o_2.D0(str, "/", false, 2)) {
                        final String strConcat = "/" + str; // pathWithSlash
                        final String strConcat2 = sessionCookieProvider.networkParameters.getApiUrl() + strConcat; // apiUrl
                        final okhttp3.Request.Builder url = new okhttp3.Request.Builder(); // request
                        url.tag(Object.class, "SKIP_REQUEST_AUTH");
                        url.url(strConcat2);
                        url.addHeader("Cookie", sessionCookieProvider.cookieHeader);
                        // execute runs the call synchronously on the calling thread, so this
                        // mapping blocks until the response arrives. The body text then goes to
                        // requestCookies, whose result becomes the mapped value.
                        final okhttp3.Call call = ((okhttp3.OkHttpClient) sessionCookieProvider.sessionHttpClient.getValue()).newCall(url.build());
                        final okhttp3.ResponseBody body = call.execute().body();
                        if (body != null) {
                            final String string = body.string();
                            return sessionCookieProvider.requestCookies(string);
                        } else {
                            Observable.just(null);
                            throw null;
                        }
                    } else {
                        // Here str passed the check, so it is appended to the API URL as it is;
                        // the rest of the branch matches the one above.
                        final String strConcat = str;
                        final String strConcat2 = sessionCookieProvider.networkParameters.getApiUrl() + strConcat;
                        final okhttp3.Request.Builder url = new okhttp3.Request.Builder();
                        url.tag(Object.class, "SKIP_REQUEST_AUTH");
                        url.url(strConcat2);
                        url.addHeader("Cookie", sessionCookieProvider.cookieHeader);
                        final okhttp3.Call call = ((okhttp3.OkHttpClient) sessionCookieProvider.sessionHttpClient.getValue()).newCall(url.build());
                        final okhttp3.ResponseBody body = call.execute().body();
                        if (body != null) {
                            final String string = body.string();
                            return sessionCookieProvider.requestCookies(string);
                        } else {
                            Observable.just(null);
                            throw null;
                        }
                    }

                // unit content loader access mapper
                case 6:
                    final Ref.ObjectRef courseRef = (Ref.ObjectRef) this.owner;
                    final AccessState accessState = (AccessState) obj;
                    // Archived courses count as accessible here, so they also go through the
                    // course date checks below.
                    boolean accessible = AttachmentMapper.isAccessible(accessState) || Objects.equals(accessState, AccessState.CourseAccessArchived.INSTANCE);
                    // The course is read from the Ref when this runs, not when the callback is
                    // built. While the Ref is still null, the incoming state passes through
                    // unchanged.
                    final Course course = (Course) courseRef.element;
                    Observable value;

                    // check the course's own access window when the status would allow access
                    if (accessible && course != null) {
                        // An available course yields CourseAccessOpen. Otherwise expiry is checked
                        // before start, so a course that is both expired and started reports
                        // CourseAccessExpired, a started one reports AccessDeniedBlocked, and one
                        // not yet started reports CourseAccessPendingStart. The expired and
                        // pending-start states carry course.getAccessDate().
                        final boolean isAvail = ProgressUtils.isAvailable(course);
                        if (!isAvail) {
                            if (ProgressUtils.isExpired(course)) {
                                final AccessState.CourseAccessExpired courseAccessExpired = new AccessState.CourseAccessExpired(course.getAccessDate());
                                value = Observable.just(courseAccessExpired);
                            } else if (ProgressUtils.isStarted(course)) {
                                final AccessState.AccessDeniedBlocked accessDeniedBlocked = AccessState.AccessDeniedBlocked.INSTANCE;
                                value = Observable.just(accessDeniedBlocked);
                            } else {
                                final AccessState.CourseAccessPendingStart courseAccessPendingStart = new AccessState.CourseAccessPendingStart(course.getAccessDate());
                                value = Observable.just(courseAccessPendingStart);
                            }
                        } else {
                            value = Observable.just(AccessState.CourseAccessOpen.INSTANCE);
                        }
                    } else {
                        value = Observable.just(accessState);
                    }
                    // Every path wraps exactly one state in Observable.just, so the returned
                    // Observable emits a single item.
                    return value;

                // progress mapping for quiz
                default:
                    final Ref.IntRef weightRef = (Ref.IntRef) this.owner;
                    final Ref.IntRef weightRef2 = (Ref.IntRef) this.arg;
                    // Both Refs are read at call time and the result is a Float percentage. A
                    // weight of 3 out of a total of 4 gives 3 * 100 / 4 = 75.0, and a total of
                    // zero or less gives 0.0 instead of dividing.
                    final int totalWeight = weightRef.element;
                    return totalWeight > 0 ? (weightRef2.element * 100.0F) / totalWeight : 0.0F;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // consumer; the kind selects the action
    @Override
    public void accept(Object obj) {
        // Kind 8 ignores obj and removes both the named folder and the temp.html file through the
        // downloader's fileUtil.
        switch (kind) {
            case 8:
                final UnitContentDownloader unit = (UnitContentDownloader) this.owner;
                final String folderName = (String) this.arg;
                unit.fileUtil.delete(folderName);
                unit.fileUtil.delete("temp.html");
                return;

            // The emitter is the io.reactivex FlowableEmitter, not the rxjava3 type imported
            // above, so arg must come from that API. The Throwable arrives as obj and goes, with
            // the stored emitter, to handleError.
            case 9:
                final HtmlUnitDownloader unitDownloader = (HtmlUnitDownloader) this.owner;
                final io.reactivex.FlowableEmitter completer = (io.reactivex.FlowableEmitter) this.arg;
                final Throwable throwable = (Throwable) obj;
                unitDownloader.handleError(completer, throwable);
                return;

            default:
                // When the DomainResult failed, the repository's base URL is set to the stored
                // key; a successful result leaves it untouched.
                final DomainRepository repository = (DomainRepository) this.owner;
                final String key = (String) this.arg;
                final DomainResult result = (DomainResult) obj;
                if (!result.success) {
                    repository.networkParameters.setBaseUrl(key);
                }
                return;
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
