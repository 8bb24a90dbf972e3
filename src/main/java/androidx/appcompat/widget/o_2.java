// R8's name for the request-tracking step as RefreshFilesFunction calls it; the member passes through to CounterObservable.track.
package androidx.appcompat.widget;

import app.rx2.CounterObservable;
import io.reactivex.rxjava3.core.Observable;

public final class o_2 {
    private o_2() {
    }

    public static <T> Observable<T> J0(Observable<T> source, CounterObservable requests) {
        return requests.track(source);
    }
}
