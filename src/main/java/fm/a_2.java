// R8's name for io.reactivex.rxjava3.schedulers.Schedulers as the merged classes read it; the field is the library's computation scheduler (the one timed operators use by default).
package fm;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class a_2 {
    public static final Scheduler a = Schedulers.computation();

    private a_2() {
    }
}
