package app.factory

import util.random.PerThreadRandom
import util.random.RandomSource

/**
 * Creates the process's default random source; the base form gives each thread its own Random.
 */
open class BaseStoreFactory {
    open fun createStore(): RandomSource = PerThreadRandom()
}
