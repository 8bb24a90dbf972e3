package component

import app.auth2.ActivityRepository
import app.auth2.ContentRepository
import app.auth2.LessonRepository
import app.auth2.TestRepository
import app.auth2.UserService
import app.di.KoinContext
import app.network.UrlSource
import injection.ActivityRepositoryInjector
import injection.ContentRepositoryInjector
import injection.LessonRepositoryInjector
import injection.TestRepositoryInjector
import injection.UserServiceInjector

/**
 * The services that the app/di3 definitions take from the platform container
 * (through AppModule.component), each resolved once.
 */
class AppComponent {
    private val users = UserServiceInjector()
    private val tests = TestRepositoryInjector()
    private val contents = ContentRepositoryInjector()
    private val activities = ActivityRepositoryInjector()
    private val lessons = LessonRepositoryInjector()

    fun userService(): UserService = users.service
    fun getProfileUseCase(): UserService = users.service
    fun repository(): TestRepository = tests.service
    fun getDiscussionRepository(): TestRepository = tests.service
    fun sessionStore(): ContentRepository = contents.service
    fun getMessagesRepository(): ActivityRepository = activities.service
    fun getLessonRepository(): LessonRepository = lessons.service
    fun getWebServer(): UrlSource = KoinContext.koinApplication.koin.get()
}
