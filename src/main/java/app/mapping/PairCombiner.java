package app.mapping;

import java.util.List;

import lang.ResultPair;
import playback.ListenerGroup;
import reactive.Transformer;

public final class PairCombiner implements ListenerGroup.Listener, Transformer {
    public final List list;

    public PairCombiner(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object obj) {
        // The captured list is always the first element of the pair, and the incoming list is the
        // second.
        List courses = this.list;
        List units = (List) obj;
        return new ResultPair<>(courses, units);
    }

    @Override
    public void consume(Object obj) {
        List items = this.list;
        ((Restored.EventListener) obj).onItems(items);
    }
}
