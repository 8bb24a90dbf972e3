package app.mapping;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxjava3.core.ObservableEmitter;
import kotlin.Unit;

// A swipe-to-refresh layout's refresh gestures as a stream: each gesture reaches the emitter as
// Unit (TaskDispatcher mode 16 subscribes it). kind is the merged callback's selector; 12 is the
// only one: forward the gesture.
public final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final ObservableEmitter<Unit> emitter;
    public final int kind;

    public RefreshCallback(ObservableEmitter<Unit> emitter, int kind) {
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        emitter.onNext(Unit.INSTANCE);
    }
}
