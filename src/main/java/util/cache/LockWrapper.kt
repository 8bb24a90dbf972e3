/*
 * Adapts a java.util.concurrent Lock to the Lockable interface. It uses a new ReentrantLock unless
 * a lock is passed in.
 */
package util.cache

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockWrapper(val lock: Lock = ReentrantLock()) : Lockable {
    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
