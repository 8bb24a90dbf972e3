/*
 * Hands out a new DefaultRandomSource on each createStore call. The class is open so subclasses
 * can override it.
 */
package app.di

import app.factory.BaseStoreFactory
import app.random.DefaultRandomSource
import util.random.RandomSource

open class StoreFactory : BaseStoreFactory() {
    override fun createStore(): RandomSource {
        return DefaultRandomSource()
    }
}
