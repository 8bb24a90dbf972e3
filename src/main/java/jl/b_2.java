// R8's name for io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as the merged classes call it; each member passes through.
package jl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
