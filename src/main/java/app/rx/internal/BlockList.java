/*
 * Appends values to a chain of fixed arrays without copying them, and walks them in insertion
 * order until a predicate asks to stop.
 */
package app.rx.internal;

import io.reactivex.rxjava3.functions.Predicate;

public class BlockList<T> {
    public final Object[] first;
    public Object[] last;
    public int index;

    /**
     * Redeclares test without the Throwable that RxJava's Predicate allows, so forEachWhile can
     * call it without handling checked exceptions.
     */
    public interface BlockPredicate<T> extends Predicate<T> {
        @Override
        boolean test(T t);
    }

    public BlockList(int capacity) {
        Object[] block = new Object[capacity + 1];
        this.first = block;
        this.last = block;
    }

    // Each block holds four values; the last slot links to the next block.
    public void add(T value) {
        // After nine adds the chain holds blocks of 4, 4 and 1 values, and index is 1.
        int position = this.index;
        if (position == 4) {
            Object[] block = new Object[5];
            this.last[4] = block;
            this.last = block;
            position = 0;
        }
        this.last[position] = value;
        this.index = position + 1;
    }

    public void forEachWhile(BlockPredicate<? super T> blockPredicate) {
        for (Object[] block = this.first; block != null; block = (Object[]) block[4]) {
            for (int i = 0; i < 4; i++) {
                Object value = block[i];
                if (value == null) {
                    break;
                }
                if (blockPredicate.test((T) value)) {
                    return;
                }
            }
        }
    }
}
