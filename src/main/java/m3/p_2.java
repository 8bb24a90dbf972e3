// R8's name for ExoPlayer's ListenerSet, here only as the holder of its Event interface (a_2) as the merged classes implement it: R8 named invoke "d".
package m3;

import com.google.android.exoplayer2.util.ListenerSet;

public final class p_2 {
    private p_2() {
    }

    public interface a_2<T> extends ListenerSet.Event<T> {
        void d(T listener);

        @Override
        default void invoke(T listener) {
            d(listener);
        }
    }
}
