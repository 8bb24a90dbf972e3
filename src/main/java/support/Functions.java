package support;

import io.reactivex.rxjava3.functions.Supplier;

/** RxJava's function helpers the merged classes use. */
public final class Functions {
    private Functions() {
    }

    /** Supplies the same value every time (RxJava's justSupplier). */
    public static final class JustValue<T> implements Supplier<T> {
        private final T value;

        public JustValue(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return value;
        }
    }
}
