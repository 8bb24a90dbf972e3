package auth

import app.login.UserCredentials
import storage.KeyValueStore

/** The sign-in kept in [keyValueStore]: the user's stored credentials. */
fun AuthStore(keyValueStore: KeyValueStore) = UserCredentials(keyValueStore)
