/*
 * Wraps one store write as a function of the open Realm, so a caller can run it inside a
 * transaction and hear through the Rx emitter once the search texts are written.
 */
package app.comments;

import java.util.List;

import app.courses.sync.RealmCommentStore;
import app.download.DownloadContext;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps a search context's recent search texts (ActionCallback's subscribe) in a Realm transaction, then
 * emits true and completes.
 */
public final class RealmWriteTask implements Function1<Realm, Unit> {
    private final RealmCommentStore store;
    private final DownloadContext context;
    private final List<String> texts;
    private final ObservableEmitter<Boolean> emitter;

    public RealmWriteTask(RealmCommentStore store, DownloadContext context, List<String> texts, ObservableEmitter<Boolean> emitter) {
        this.store = store;
        this.context = context;
        this.texts = texts;
        this.emitter = emitter;
    }

    @Override
    public Unit invoke(Realm realm) {
        // If this throws, neither signal below is sent.
        store.replaceSearches(realm, texts, context);
        // The value goes before completion, since RxJava drops onNext calls made after onComplete.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
        return Unit.INSTANCE;
    }
}
