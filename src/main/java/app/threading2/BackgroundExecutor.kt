/*
 * Every execute call goes to one pool, which the lazy delegate builds on first use. No threads
 * start until work arrives, and the private constructor leaves instance as the only object.
 */
package app.threading2

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** The shared pool of daemon worker threads (CommonPool-worker-N), one fewer than the CPUs. */
class BackgroundExecutor private constructor() : Executor {

    private val pool: ExecutorService by lazy {
        // With 8 CPUs the pool has 7 threads; with one CPU the subtraction gives 0, and
        // coerceAtLeast raises it to 1.
        val size = (Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1)
        Executors.newFixedThreadPool(size, DaemonThreadFactory(AtomicInteger()))
    }

    override fun execute(command: Runnable) = pool.execute(command)

    companion object {
        @JvmField
        val instance = BackgroundExecutor()
    }
}
