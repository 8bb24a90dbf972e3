package data.repository;

/**
 * Ignores its input and always returns the pair of true and the fixed value.
 */
public final class TrueResultMapper implements ol.f_2 {
    public final int value;

    @Override
    public final Object apply(Object obj) {
        int i = this.value;
        tm.l_2 unit = (tm.l_2) obj;
        return new tm.f_2<>(Boolean.TRUE, Integer.valueOf(i));
    }

    public TrueResultMapper(int i) {
        this.value = i;
    }
}
