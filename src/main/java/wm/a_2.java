// R8's name for kotlin.comparisons.ComparisonsKt as the merged classes call it; each member passes through.
package wm;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public final class a_2 {
    private a_2() {
    }

    @SafeVarargs
    public static <T> Comparator<T> b(Function1<? super T, ? extends Comparable<?>>... selectors) {
        return ComparisonsKt.compareBy(selectors);
    }

    public static <T> Comparator<T> b(Comparator<T> first, Comparator<? super T> second) {
        return ComparisonsKt.then(first, second);
    }
}
