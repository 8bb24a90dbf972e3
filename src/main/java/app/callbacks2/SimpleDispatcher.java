/*
 * Forwards one of two argument-free analytics events to an AnalyticsListener with the captured
 * EventTime: kind 0 calls onStartedLegacy, and any other kind calls onReset.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;


public final class SimpleDispatcher implements ListenerSet.Event {
   public final AnalyticsListener.EventTime callback;
   public final int kind;

   @Override
   public final void invoke(final Object obj) {
      switch (kind) {
         default:
            ((AnalyticsListener) obj).onReset(callback);
            break;
         case 0:
            ((AnalyticsListener) obj).onStartedLegacy(callback);
      }

   }

   public SimpleDispatcher(final AnalyticsListener.EventTime callback, final int kind) {
      this.kind = kind;
      this.callback = callback;
   }

}
