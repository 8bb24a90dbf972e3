package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;
import app.repository.Repository;
import app.results.ResultData;

// R8 merged these into app.callbacks2.CompositeCallback: ExoPlayer's own analytics listener event
// (invoke: a name reported for an event time) and a repository's step that clears its loading flag
// (apply kind 3: app.repository.Repository and app.results.ResultData stand nowhere). Nothing creates
// them: the creators make kinds 4 (DomainRepository, a Function), 5 and 2 (CourseSearchFacade and
// tabs.CallbackAdapter, Consumers) and 1 (app.parser.ContentParser, an ObservableOnSubscribe), and
// nothing hands a CompositeCallback in as a ListenerSet.Event. Left out of the build: those classes
// stand nowhere.
final class CompositeCallbackLeftOut implements ListenerSet.Event {
    public final int kind;
    public final Object owner;
    public final Object payload;

    CompositeCallbackLeftOut(Object owner, Object v, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = v;
    }

    public Object apply(final Object obj) {
        // Kind 3 clears the repository's loading flag and returns the payload. Every other kind
        // treats the argument as a LoginResult.
        switch (kind) {
            case 3:
                Repository this0 = (Repository) owner;
                ResultData result = (ResultData) payload;
                this0.loading = false;
                return result;
            default:
                throw new IllegalArgumentException("CompositeCallbackLeftOut has no kind " + kind);
        }
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) owner;
        String text = (String) payload;
        ((AnalyticsListener) obj).onNameReported(eventTime, text);
    }

}
