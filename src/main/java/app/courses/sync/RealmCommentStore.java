package app.courses.sync;

import java.util.List;

import app.download.DownloadContext;
import io.realm.Realm;

/**
 * Where a search context's recent search texts are kept in Realm (app.repository.RealmRecentSearchesRepository),
 * written inside a Realm transaction.
 */
public interface RealmCommentStore {
    /** Replaces the context's stored texts with {@code texts}, the first the newest, in the transaction's Realm. */
    void replaceSearches(Realm realm, List<String> texts, DownloadContext context);
}
