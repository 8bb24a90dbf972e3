package app.rx2

import io.realm.Realm
import java.util.concurrent.Callable

/** Runs [transaction] as one write transaction on the default Realm, closing it after. */
class TransactionCallable(private val transaction: (Realm) -> Unit) : Callable<Unit> {
    override fun call() {
        val realm = Realm.getDefaultInstance()
        try {
            realm.executeTransaction { transaction(it) }
        } finally {
            realm.close()
        }
    }
}
