/*
 * Serves two roles on one captured list. As an Rx mapper it pairs that list, placed first, with
 * each incoming list, placed second; as a ListenerSet event it passes the list to each
 * Player.Listener's onCues.
 */
package app.mapping;

import java.util.List;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;

public final class PairCombiner implements ListenerSet.Event, Function {
    public final List list;

    public PairCombiner(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object obj) {
        List courses = this.list;
        List units = (List) obj;
        return new Pair<>(courses, units);
    }

    @Override
    public void invoke(Object obj) {
        List items = this.list;
        ((Player.Listener) obj).onCues(items);
    }
}
