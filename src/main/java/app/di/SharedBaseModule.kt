/*
 * Registers the shared services as Koin singletons. Koin creates each one lazily, on its first
 * lookup. Services that need a Context take it from androidContext(), so the Koin application must
 * have its Android context set before they are first resolved.
 */
package app.di

import android.content.Context
import app.json.JsonProvider
import app.schedulers.DefaultSchedulerProvider
import app.schedulers.SchedulerProvider
import app.ui.ImageLoader
import app.ui.PicassoImageLoader
import app.util2.AndroidFileManager
import app.util2.AndroidLogger
import app.util2.FileCopier
import app.util2.FileManager
import app.util2.Logger
import app.util2.Logger2
import app.util2.ZipFileCopier
import com.ixnolor.android.core.platform.util.EventBus
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.KeyValueStore

/** The shared base's services, one instance each: for AppModules and PlatformModules. */
val sharedBaseModule = module {
    single<SchedulerProvider> { DefaultSchedulerProvider() }
    single { AndroidLogger() }
    // Logger and Logger2 both resolve to the one AndroidLogger above, so every lookup of these
    // three types shares a single logger.
    single<Logger> { get<AndroidLogger>() }
    single<Logger2> { get<AndroidLogger>() }
    single { EventBus() }
    // Values are kept in the app-private preferences file "key_value_store", so renaming that file
    // leaves the stored values behind.
    single { KeyValueStore(androidContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE)) }
    // addLast makes the reflection adapter a fallback, used only for types that no other adapter
    // handles.
    single { JsonProvider(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()) }
    single<FileManager> { AndroidFileManager(androidContext()) }
    single<FileCopier> { ZipFileCopier() }
    single<ImageLoader> { PicassoImageLoader(androidContext()) }
}
