/*
 * Plays one of two roles, depending on what owner holds. As an RxJava Function, it turns a
 * test-start result into an Observable of unit-session results for a UnitSessionsViewModel. As a
 * ListenerSet.Event, it forwards index and extra to onDimensionsChanged for an EventTime. Each
 * method casts owner to the type its role expects, so using an instance in the other role throws
 * ClassCastException.
 */
package app.callbacks2;

import course.model.SessionError;
import errors.NoBranchMatchedException;
import io.reactivex.rxjava3.functions.Function;
import operators.WrappedValue;
import io.reactivex.rxjava3.core.Observable;
import app.auth2.TestStartResult;
import app.ilt.grade.UnitSessionMapper;
import app.ilt.grade.UnitSessionsViewModel;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ErrorMapper implements ListenerSet.Event, Function {
    public final Object owner;
    public final int index;
    public final int extra;

    public ErrorMapper(Object owner, int index, int extra) {
        this.owner = owner;
        this.index = index;
        this.extra = extra;
    }

    @Override public Object apply(Object object) {
        UnitSessionsViewModel owner = (UnitSessionsViewModel) this.owner;
        int index = this.index;
        int extra = this.extra;
        TestStartResult result = (TestStartResult) object;

        Observable observable;

        // A Ready result reloads the session items with loadItems(index, extra, true) and maps
        // them through UnitSessionMapper(extra). Any TestStartResult that is neither Ready nor
        // Error throws NoBranchMatchedException.
        if (result instanceof TestStartResult.Ready) {
            observable = owner.useCase.loadItems(index, extra, true)
                            .map(new UnitSessionMapper(extra));
        } else if (result instanceof TestStartResult.Error) {
            SessionError reason = ((TestStartResult.Error) result).getError();
            UnitSessionsViewModel.ErrorType errorType;
            // Each listed SessionError maps to one ErrorType, for example session_full to
            // SESSION_FULL. An unlisted constant throws NoBranchMatchedException, and a null
            // reason throws NullPointerException at the switch.
            switch (reason) {
                case invalid_action:
                    errorType = UnitSessionsViewModel.ErrorType.INVALID_ACTION;
                    break;
                case invalid_permissions:
                    errorType = UnitSessionsViewModel.ErrorType.INVALID_PERMISSION;
                    break;
                case unknown:
                    errorType = UnitSessionsViewModel.ErrorType.UNKNOWN;
                    break;
                case session_full:
                    errorType = UnitSessionsViewModel.ErrorType.SESSION_FULL;
                    break;
                case session_expired:
                    errorType = UnitSessionsViewModel.ErrorType.SESSION_EXPIRED;
                    break;
                case user_not_in_session:
                    errorType = UnitSessionsViewModel.ErrorType.USER_NOT_IN_SESSION;
                    break;
                default:
                    throw new NoBranchMatchedException();
            }
            // On the error path, loadItems is never called; the failure is returned wrapped in
            // WrappedValue.
            observable = new WrappedValue<>(new UnitSessionsViewModel.Result.Failure(errorType));
        } else throw new NoBranchMatchedException();
        return observable;
    }

    @Override public void invoke(Object listener) {
        ((AnalyticsListener) listener).onDimensionsChanged((AnalyticsListener.EventTime) owner, index, extra);
    }
}
