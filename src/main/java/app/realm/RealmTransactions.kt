package app.realm

import io.realm.Realm

/**
 * Runs [transaction] as one write transaction on the default Realm, then closes the Realm. A
 * transaction that throws is rolled back and the error rethrown.
 */
fun executeRealmTransaction(transaction: Realm.Transaction) {
    Realm.getDefaultInstance().use { realm -> realm.executeTransaction(transaction) }
}
