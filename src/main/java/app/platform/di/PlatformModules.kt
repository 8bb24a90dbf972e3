package app.platform.di

import android.content.ContentResolver
import app.api.networkModule
import app.di.sharedBaseModule
import app.login.LoginRepository
import app.login.UserCredentials
import app.util2.trackerModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The platform container (MainApplication keeps it in Platform / KoinContext): the services that
 * the injectors (app.platform2, injection) and Tracker.instance resolve.
 */
object PlatformModules {
    private val platformModule = module {
        single<ContentResolver> { androidContext().contentResolver }
        single<LoginRepository> { UserCredentials(get()) }
    }

    val modules: List<Module> = listOf(sharedBaseModule, trackerModule, networkModule, platformModule)
}
