/*
 * Creates daemon threads, which do not keep the JVM alive, named CommonPool-worker- plus the next
 * number from a shared AtomicInteger, so numbering continues across factories that share one
 * counter.
 */
package app.threading2;

import app.util4.AppUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DaemonThreadFactory implements ThreadFactory {

    public final AtomicInteger counter;

    @Override
    public final Thread newThread(Runnable r) {

        AtomicInteger val = counter;

        Thread t = new Thread(r, AppUtils.concatStrings("CommonPool-worker-", Integer.valueOf(val.incrementAndGet())));

        t.setDaemon(true);

        return t;
    }

    public DaemonThreadFactory(AtomicInteger count) {

        this.counter = count;
    }
}
