/*
 * Runs one deferred action on a stored target, with id choosing the action and the target cast to
 * the type that action needs. id and target must therefore be paired correctly at construction or
 * run throws ClassCastException. Any id outside 0 to 3 falls to the default branch and treats the
 * target as a FlowRunner.
 */
package app.callbacks2;

import android.app.Activity;
import android.view.View;

import com.ixnolor.android.core.application.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import flows.FlowRunner;
import player.PlayerCallback;
import source.IndexedRunnable;
import source.PreparingPeriod;
import com.google.android.exoplayer2.util.ListenerSet;

/** Runs one of several deferred actions, chosen by {@code id}. */
public final class DeferredTask implements Runnable {
    public final int id;
    public final Object target;

    @Override
    public final void run() {
        switch (id) {
            case 0:
                {
                    DefaultEventCollector collector = (DefaultEventCollector) target;
                    AnalyticsListener.EventTime eventTime = collector.createEventTime();
                    PlayerCallback callback = new PlayerCallback(eventTime, 3);
                    // The EventTime is stored under the same key the event is queued with, 1028,
                    // before queueing, so the collector's map holds it when the event is
                    // delivered.
                    collector.eventTimes.put(1028, eventTime);
                    ListenerSet listeners = collector.listeners;
                    listeners.queueEvent(1028, callback);
                    // Flushing before release delivers the queued event while the listeners are
                    // still registered. After release the listener set no longer delivers events.
                    listeners.flushEvents();
                    collector.listeners.release();
                    return;
                }
            case 1:
                {
                    PreparingPeriod period = (PreparingPeriod) target;
                    Map<String, String> headers = PreparingPeriod.HEADERS;
                    period.finishPrepare();
                    return;
                }
            case 2:
                {
                    // The activity is held weakly. If it has already been collected, get() returns
                    // null and nothing runs. Otherwise IndexedRunnable(activity, 1) is posted to
                    // its UI thread.
                    WeakReference weakThis = (WeakReference) target;
                    int state = MainActivity.state;
                    Activity activity = (MainActivity) weakThis.get();
                    if (activity != null) {
                        activity.runOnUiThread(new IndexedRunnable(activity, 1));
                    }
                    return;
                }
            case 3:
                {
                    View view = (View) target;
                    // Both axes are reset to 1.0, which undoes any earlier scaling of the view.
                    view.setScaleX(1.0F);
                    view.setScaleY(1.0F);
                    return;
                }
            default:
                {
                    FlowRunner runner = (FlowRunner) target;
                    runner.execute();
                    return;
                }
        }
    }

    public DeferredTask(Object target, int id) {
        this.id = id;
        this.target = target;
    }
}
