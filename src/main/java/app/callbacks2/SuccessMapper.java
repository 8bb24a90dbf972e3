/*
 * Plays one of two roles, chosen by the constructor. Built with a DiscussionRepository, apply
 * turns a server reply into an Observable of the success flag. Built with an EventTime, invoke
 * forwards enabled and index to onFlagReason. Each method casts owner to its own role's type, so
 * using an instance in the other role throws ClassCastException.
 */
package app.callbacks2;

import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import data.repository.DiscussionRepository;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SuccessMapper implements ListenerSet.Event, Function {
    /** The server's success flag of a posted reply. */
    public static final Function<SimpleSuccessResponseJson, Boolean> REPLY_POSTED = (Function) new app.mapping.TrackFactory(10);

    public final Object owner;
    public final int index;
    public final boolean enabled;

    @Override public Object apply(Object object) {
        DiscussionRepository owner = (DiscussionRepository) this.owner;
        int index = this.index;
        boolean enabled = this.enabled;
        SimpleSuccessResponseJson response = (SimpleSuccessResponseJson) object;

        Observable observable;

        // A failed response emits FALSE at once and leaves the local store untouched. On success,
        // the page for index and enabled is fetched, and each emission is replaced by
        // response.success, which is true on that branch.
        if (!response.success) {
            observable = Observable.just(Boolean.FALSE);
        } else
            observable = owner.dbDiscussions.fetchPage(index, enabled)
                    .map(loaded -> response.success);
        return observable;
    }

    @Override public void invoke(Object listener) {
        ((AnalyticsListener) listener).onFlagReason((AnalyticsListener.EventTime) owner, enabled, index);
    }

    public SuccessMapper(DiscussionRepository owner, int index, boolean enabled) {
        this.owner = owner;
        this.index = index;
        this.enabled = enabled;
    }

    /**
     * This constructor takes enabled before index, the reverse of the repository constructor. Both
     * int and boolean values bind only to their matching types, so swapping arguments would not
     * compile.
     */
    public SuccessMapper(AnalyticsListener.EventTime owner, boolean enabled, int index) {
        this.owner = owner;
        this.enabled = enabled;
        this.index = index;
    }
}
