package app.platform.di

import app.api2.ApiServiceImpl
import app.api2.DomainRepository
import app.auth2.TestRepository
import app.auth2.ContentRepository
import app.auth2.LessonRepository
import app.bridge.UnitsFacade
import app.bridge.CourseSearchFacade
import app.auth2.CatalogRepository
import app.courses.sync.DownloadRepository
import app.database.DownloadsDb
import app.quiz2.SessionCookieProvider
import app.quiz2.UnitContentLoader
import app.quiz2.VimeoVideoLoader
import app.download.DownloadInfo
import app.download2.DownloadTaskFactory
import app.download2.UnitContentDownloader
import app.download2.UnitDownloadTaskFactory
import app.util2.HtmlUtil
import app.util2.Sanitizer
import downloading.ActiveDownloadFactory
import downloading.ContentDownloader
import downloading.FileDownloaderFactory
import unit.UnitFetcher
import unit.UnitRepository
import org.koin.dsl.binds
import unit.UnitPageLoader
import app.bridge.DiscussionsFacade
import app.bridge.UserFacade
import app.auth2.UserService
import app.quiz2.ContentSyncManager
import app.util2.AppVersionProvider
import app.util2.PackageVersionProvider
import unit.PlaybackControl
import app.network2.ApiSession
import app.network2.TalentApi
import app.auth2.UploadService
import app.repository.RealmRecentSearchesRepository
import app.repository.RecentSearchesRepository
import data.database.DiscussionDataSource
import data.database.RealmDiscussionDataSource
import data.repository.CourseUnitRepository
import data.repository.DiscussionRepository
import domain.repository.CoursesRepository
import domain.repository.DiscussionsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import util.text.Base64TextCodec
import util.text.TextCodec

/**
 * The platform container's data layer over the server: the session every request goes through,
 * the server API, the courses' units, the discussions (store, repository and the facade the test screens use) and the
 * recent searches. MainApplication starts it with PlatformModules.modules.
 */
object DataModules {
    private val dataModule = module {
        single<ApiSession> { DomainRepository(get(), get(), get(), get(), get()) }
        single { ApiServiceImpl(get(), get(), get(), get(), androidContext(), get(), get(), get()) } binds arrayOf(TalentApi::class, UploadService::class)
        // The courses' units, tests and results (the unit pages look it up), with the text encoding it shares with the
        // server stand-in (a test's encoded questions, an attachment's text).
        single<TextCodec> { Base64TextCodec() }
        single { CourseUnitRepository(get(), get(), get(), get(), get(), get()) } bind CoursesRepository::class
        single<DiscussionDataSource> { RealmDiscussionDataSource() }
        single<DiscussionsRepository> { DiscussionRepository(get(), get(), get()) }
        single<TestRepository> { DiscussionsFacade(get(), get(), get()) }
        single<RecentSearchesRepository> { RealmRecentSearchesRepository() }
        single<CatalogRepository> { CourseSearchFacade(get(), get(), get(), get()) }
        // The stored downloads, and whether a unit of a course can be opened now (the units facade takes both).
        single<DownloadsDb> { DownloadRepository(get()) }
        // The unit downloads: the queue, in the config's content folder (the one the local web server serves), with
        // the config's two download counts (4, 1) as its batch size and retry limit; each queued unit's task, its
        // files, its page's helper and its video's address (the video host's lookup, with the session's cookies).
        single {
            val config = get<DownloadInfo>()
            UnitContentDownloader(config.name, config.retryDelay, config.retryCount, get(), get(), get(), get(), get(), get(), get(), get())
        } bind ContentDownloader::class
        single<ActiveDownloadFactory> { UnitDownloadTaskFactory(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        single<FileDownloaderFactory> { DownloadTaskFactory(get(), get(), get(), get()) }
        single<Sanitizer> { HtmlUtil() }
        single<UnitFetcher> { VimeoVideoLoader(get(), get(), get()) }
        single<UnitRepository> { SessionCookieProvider(get(), get(), get()) }
        single<UnitPageLoader> { UnitContentLoader(get(), get(), get(), get(), get()) }
        // The units facade: the lessons of the course pages (LessonRepository) and, as the ContentRepository the
        // test and ILT pages take (ContentRepositoryInjector), test starts, grading, scores, unit updates and ILT
        // registrations. Its unit downloader (ContentDownloader) is the downloads queue above.
        single { UnitsFacade(get(), get(), get(), get(), get(), get(), get()) } binds arrayOf(ContentRepository::class, LessonRepository::class)
        // The signed-in user's services that the main tabs and the profile pages take (UserServiceInjector): the
        // session, the users repository, the content and progress sync, and the app's version.
        single<PlaybackControl> { ContentSyncManager(get(), get(), get(), get(), get(), get(), get()) }
        single<AppVersionProvider> { PackageVersionProvider(androidContext()) }
        single<UserService> { UserFacade(get(), get(), get(), get(), get()) }
    }

    val modules: List<Module> = listOf(dataModule)
}
