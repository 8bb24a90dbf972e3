/*
 * Packs several RxJava callbacks into one class that is both a Function and a Consumer, choosing
 * its body by kind and casting the captured values first and second to whatever that body expects.
 * In apply, kind 7 turns a domain lookup result into a follow-up observable, and every other kind
 * starts a unit search tied to the list it receives. In accept, kind 3 logs a failed offline-units
 * submission and then runs an optional completion callback, and other kinds ignore the value.
 */
package app.callbacks2;

import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import app.api2.DomainRepository;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function0;
import app.mapping.PairCombiner;
import observable.MappedObservable;
import io.reactivex.rxjava3.core.Observable;
import app.api.DomainResult;
import app.bridge.CourseSearchFacade;
import app.quiz2.ContentSyncManager;

public final class DispatchingCallback implements Function, Consumer {

    // Selects which of the callback bodies this instance runs.
    public final int kind;
    /**
     * The meaning of first and second changes with kind: a DomainRepository for apply kind 7, a
     * CourseSearchFacade for the default apply path, and a ContentSyncManager for accept kind 3. A
     * mismatched pairing fails with ClassCastException in that branch.
     */
    public final Object first;
    public final Object second;

    public DispatchingCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object o) throws IOException {
        switch (kind) {
            case 7: {
                DomainRepository domainRepository = (DomainRepository) this.first;
                String cleanedUpDomain = (String) this.second;
                DomainResult domainResult = (DomainResult) o;
                Intrinsics.checkNotNullParameter(domainRepository, "this$0");
                Intrinsics.checkNotNullParameter(cleanedUpDomain, "$cleanedUpDomain");
                String str = domainResult.domain;
                // A null domain becomes the empty string, so the length test below cannot throw.
                if (str == null) {
                    str = "";
                }
                // The mapped address is applied only when the lookup succeeded
                // and it returned a non-empty domain, with null counted as empty. Otherwise the
                // unchanged result is emitted on its own.
                return (domainResult.success && !(str.length() == 0)) ? domainRepository.applyDomain(str, cleanedUpDomain) : Observable.just(domainResult);
            }
            default: {
                CourseSearchFacade this_ = (CourseSearchFacade) this.first;
                String query = (String) this.second;
                List searchData = (List) o;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                // The search uses the query captured at construction, not the emitted list. That
                // list only goes to PairCombiner, and the returned MappedObservable wraps the
                // courses stream with it.
                Observable courses = this_.searchUnits(query);
                PairCombiner pairCombiner = new PairCombiner(searchData);
                return new MappedObservable<>(courses, pairCombiner);
            }
        }
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 3: {
                ContentSyncManager syncer = (ContentSyncManager) this.first;
                Function0 onDone = (Function0) this.second;
                Throwable e = (Throwable) o;
                Intrinsics.checkNotNullParameter(syncer, "this$0");
                syncer.logger.logWarning(Intrinsics.stringPlus("Error submitting units completed while offline (2). ", e), null);
                // onDone is optional and may be null, and the warning is logged in either case.
                if (onDone != null) {
                    onDone.invoke();
                }
                return;
            }
        }
    }
}
