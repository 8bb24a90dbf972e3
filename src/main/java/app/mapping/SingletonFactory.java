/*
 * Provides the throughput meter for a player. Variant 0 lazily creates one
 * StandardThroughputMeter, shared through a static field and built from a Builder on the captured
 * Context; any other variant returns the meter field of a captured PlayerInternals.
 */
package app.mapping;

import android.content.Context;

import bandwidth.StandardThroughputMeter;
import lazy.Provider;

public final class SingletonFactory implements Provider {
    public final int variant;
    public final Object captured;

    public SingletonFactory(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0: {
                Context context = (Context) this.captured;
                StandardThroughputMeter meter;
                // The shared meter is created once, on first request.
                synchronized (StandardThroughputMeter.class) {
                    // The class lock makes the check and the assignment one step, so concurrent
                    // callers still create only one meter, and later calls get that meter even if
                    // they pass a different Context.
                    if (StandardThroughputMeter.instance == null) {
                        StandardThroughputMeter.Builder builder = new StandardThroughputMeter.Builder(context);
                        StandardThroughputMeter.instance = new StandardThroughputMeter(builder.context, builder.estimates, builder.weight, builder.clock, builder.resetFlag, null);
                    }
                    meter = StandardThroughputMeter.instance;
                }
                return meter;
            }
            default:
                return ((PlayerInternals) this.captured).meter;
        }
    }
}
