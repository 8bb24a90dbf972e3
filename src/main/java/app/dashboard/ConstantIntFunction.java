/*
 * Maps any input to the same boxed int that was fixed at construction, so a stream step can put
 * one constant in place of each item it receives.
 */
package app.dashboard;

public final class ConstantIntFunction implements ol.f_2 {
    public final int value;

    @Override
    public final Object apply(Object obj) {
        int i = this.value;
        tm.l_2 unit = (tm.l_2) obj;
        mn.k_2<Object>[] properties = MainTabsFragment.delegatedProperties;
        return Integer.valueOf(i);
    }

    public ConstantIntFunction(int i) {
        this.value = i;
    }
}
