package com.ixnolor.android.core.platform.util

import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * App-wide actions by name (the USER_SESSION.SIGN_OUT action ...). A callback
 * registered under an action gets the data of each post of it, on the main thread (at once when
 * posted from there), until it is unregistered by the id that register gave.
 */
open class EventBus {

    private class Registration(val action: String, val callback: (Map<String, String>?) -> Unit)

    private val registrations = LinkedHashMap<UUID, Registration>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun register(action: String, callback: (Map<String, String>?) -> Unit): UUID {
        val id = UUID.randomUUID()
        synchronized(registrations) { registrations[id] = Registration(action, callback) }
        return id
    }

    fun subscribe(action: String, callback: (Map<String, String>?) -> Unit): UUID = register(action, callback)

    fun unregister(id: UUID) {
        synchronized(registrations) { registrations.remove(id) }
    }

    fun broadcast(action: String, data: Map<String, String>?) {
        val callbacks = synchronized(registrations) { registrations.values.filter { it.action == action }.map { it.callback } }
        val deliver = Runnable { callbacks.forEach { it(data) } }
        if (Looper.myLooper() == Looper.getMainLooper()) deliver.run() else mainHandler.post(deliver)
    }

    fun post(action: String) = broadcast(action, null)
}
