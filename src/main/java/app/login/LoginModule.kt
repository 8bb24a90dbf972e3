package app.login

import org.koin.dsl.module

/** The login definitions: the stored credentials that the request headers and the user session read. */
val loginModule = module {
    single<LoginRepository> { UserCredentials(get()) }
}
