/*
 * Each method builds a fresh injector and returns its service, so nothing is cached here. Three
 * pairs of methods share one injector type (userService and getProfileUseCase, for example), so
 * either name gives the same kind of service; whether it is the same object depends on the
 * injector. No call depends on another, so they can come in any order.
 */
package component

import app.auth2.ActivityRepository
import app.auth2.ContentRepository
import app.auth2.LessonRepository
import app.auth2.TestRepository
import app.auth2.UserService
import injection.ActivityRepositoryInjector
import injection.ContentRepositoryInjector
import injection.LessonRepositoryInjector
import injection.TestRepositoryInjector
import injection.UserServiceInjector

/**
 * Where the app/di3 definitions find the platform's services (AppModule.component): each call
 * reads the service from the platform container through its injector.
 */
class AppComponent {
    fun userService(): UserService = UserServiceInjector().service
    fun getProfileUseCase(): UserService = UserServiceInjector().service
    fun repository(): TestRepository = TestRepositoryInjector().service
    fun getDiscussionRepository(): TestRepository = TestRepositoryInjector().service
    fun sessionStore(): ContentRepository = ContentRepositoryInjector().service
    fun getWebServer(): ContentRepository = ContentRepositoryInjector().service
    fun getMessagesRepository(): ActivityRepository = ActivityRepositoryInjector().service
    fun getLessonRepository(): LessonRepository = LessonRepositoryInjector().service
}
