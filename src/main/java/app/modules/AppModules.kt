/*
 * Declares the app's Koin container as one module, listed after the shared base module. Many view
 * models and services come from app/di3 definitions, each called through def with the request's
 * parameters and cast to the declared type. The others are constructed in place, with get()
 * resolving each argument by type. Services of the platform container are looked up in Platform2
 * on each request, and the repositories come from newly built injector objects. A single entry
 * gives one instance for the container, a factory entry a new one per request, and a viewModel
 * entry one per owner that survives configuration changes.
 */
package app.modules

import app.ui.OptionSelector
import playback.ui.UnitVideoViewModel
import app.access.AccessStateHolder
import app.access.impl.AccessStateStore
import android.content.ContentResolver
import app.di.sharedBaseModule
import app.di3.CacheStoreDef
import app.di3.ConfigDef
import app.di3.ConfigDefinition
import app.di3.ContentStoreDefinition
import app.upload.api.UploadState
import app.di3.DialogPresenterDefinition
import app.download.DownloadInfo
import app.download.DownloadStarter
import app.quiz2.QuestionAnswerValidator
import app.parser.ContentParser
import model.content.ContentIndex
import app.ui.ActivityMediaCapture
import app.ui.Banner
import app.ui.BottomSheet
import app.assignment.reply.AssignmentSheetFactory
import app.assignment.reply.AssignmentViewModel
import model.content.CameraCapture
import com.ixnolor.android.core.application.util.impl.DefaultSheetFactory
import app.ui.DialogHost
import app.access.UnitAccessStatusHelper
import app.access.impl.UnitAccessStatusHelperImpl
import app.ui.ErrorMessageMapper
import app.ui.MediaCapture
import com.ixnolor.android.core.application.util.impl.floating_notification.DefaultFloatingNotificationPresenter
import app.di3.ContentResolverDefinition
import app.di3.CrashLogDef
import app.di3.DashboardViewModelDef
import app.courses.ui.CourseListViewModel
import app.di3.DefaultConfigDef
import app.di3.JsonSerializationDef
import app.json.JsonProvider
import app.util2.FileManager
import app.util2.Tracker
import com.ixnolor.android.core.platform.util.EventBus
import app.navigation.FragmentRouterImpl
import app.quiz.IgnoredErrorHandler
import app.auth2.AuthService
import app.brivilix.RecipientsViewModel
import app.course.sharedfiles.SharedFilesViewModel
import app.coursedetails.CourseDetailsViewModel
import app.dashboard.MainTabsViewModel
import app.di3.AdminViewModelDefinition
import app.di3.AssignmentViewModelDef
import app.di3.BriviLixViewModelDefinition
import app.di3.CourseViewModelDef
import app.di3.DiscussionViewModelDefinition
import app.di3.DiscussionRepliesViewModelDefinition
import app.discussion.DiscussionRepliesViewModel
import app.di3.DomainUserViewModelDefinition
import app.di3.GradeViewModelDef
import app.di3.LessonViewModelDef
import app.di3.LocalStoreDef
import app.di3.LoginViewModelDef
import app.di3.NotificationViewModelDef
import app.di3.ProfileViewModelDefinition
import app.di3.ProgressViewModelDef
import app.di3.ReminderViewModelDef
import app.di3.ReportViewModelDef
import app.di3.SearchViewModelDef
import app.di3.StatsViewModelDef
import app.di3.TokenStoreDef
import app.ui.ProgressController
import app.message.compose.ComposeViewModel
import app.messagefolder.MessageListViewModel
import app.profile.ProfileViewModel
import app.question.view.WebViewController
import app.recorder.HtmlFormatter
import app.search.SearchStore
import app.terms.TermsViewModel
import injection.AuthServiceInjector
import passwordreset.PasswordResetViewModel
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlViewModel
import freetext.FreeTextViewModel
import app.discussion.likert.LikertViewModel
import app.ordering.QuestionOrderViewModel
import app.question.DragDropAnswerTracker
import recipients.BriviLixViewModel
import admin.stats.AdminViewModel
import app.auth2.ActivityRepository
import app.auth2.TestRepository
import app.auth2.UserService
import app.discussion.list.DiscussionListViewModel
import app.discussion.ui.DiscussionViewModel
import app.download2.DownloadTaskFactory
import app.fileviewer.ViewerState
import app.messagefolder.InboxPresenter
import app.messagefolder.SentFolderPresenter
import app.network.UrlSource
import app.network2.NetworkParameters
import app.network2.ConnectivityMonitor
import app.bridge2.ContentMapper
import app.bridge2.FileContentMapper
import app.platform2.Platform2
import app.recorder.RecorderPresenter
import app.ui.ChunkSource
import app.ui.DurationFormatter
import app.webview2.WebViewViewModel
import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import domainuser.DomainUserViewModel
import downloading.FileDownloaderFactory
import injection.ActivityRepositoryInjector
import injection.TestRepositoryInjector
import injection.UserServiceInjector
import network.CallHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import sso.SsoViewModel
import waveform.WaveformLoader
import definition.DefinitionParameters
import navigation.FragmentNavigator
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.di3.ChatViewModelDef
import app.message.MessageDetailViewModel
import attachment.ToolbarAttachmentViewModel
import app.di3.TrackerDef
import app.di3.UnitViewModelDefinition
import unit.info.UnitInfoMessageViewModel
import unit.pdf.UnitViewModel
import app.screen.factories.SessionPresenter
import session.SessionUseCase
import app.login.LoginViewModel
import app.di3.AccountViewModelDefinition
import app.account.AccountViewModel
import app.di3.ChoiceViewModelDefinition
import app.question.choice.ChoiceViewModel
import app.di3.HtmlLoaderDefinition
import app.ui.TextBinder
import app.di3.QuestionViewModelDefinition
import app.quiz.QuestionViewModel
import app.di3.QuizViewModelDef
import app.course.ui.CourseDetailViewModel
import app.di3.RecorderServiceControllerDefinition
import app.ui.DownloadStore
import app.di3.SettingsViewModelDef
import unit2.UnitContainerViewModel
import unit2.SingleUnitViewModel
import app.unit.resolve.UnitContentResolver
import injection.LessonRepositoryInjector
import app.di3.SyncDef
import app.html.UnitResultReporter
import app.ui.Navigator
import injection.ContentRepositoryInjector
import app.ui.WebViewUtil
import app.di3.UnitSessionsViewModelDefinition
import app.ilt.grade.UnitSessionsViewModel

/**
 * The app's container (MainApplication starts it as the global one): the screens' services and
 * view models. The app/di3 definitions come in as the classes they build do, through [def].
 */
object AppModules {
    /**
     * The definitions are registered when AppModules is initialised; each lambda runs only when
     * its type is first requested (single) or on every request (factory, viewModel per owner).
     */
    private val appModule = module {
        // All that ask for FragmentNavigator get this one instance; the folder presenters keep it
        // as fragmentNavigator and open a tapped message through it.
        single<FragmentNavigator> { FragmentRouterImpl() }
        single<AccessStateHolder> { AccessStateStore(get()) }
        // A factory gives each user a new handler, so no handler instance is shared.
        factory { IgnoredErrorHandler() }
        // The platform's own instances (Platform2's fields), so both containers share one event bus.
        single<EventBus> { def(ConfigDef, it) }
        // For a single built by def, only the first request's parameters reach the definition;
        // later requests get the cached instance whatever they pass. def casts without a check, so
        // the type each entry answers to is set by the declaration here.
        single<Tracker> { def(CrashLogDef, it) }
        single<JsonProvider> { def(JsonSerializationDef, it) }
        single<FileManager> { def(DefaultConfigDef, it) }
        single<ContentResolver> { def(ContentResolverDefinition, it) }
        single<DownloadInfo> { def(ConfigDefinition, it) }
        single<ErrorMessageMapper> { def(CacheStoreDef, it) }
        single<DialogHost> { def(DialogPresenterDefinition, it) }
        single<UploadState> { def(ContentStoreDefinition, it) }
        // androidContext() is the application context registered with the container, not a
        // screen's.
        single<UnitAccessStatusHelper> { UnitAccessStatusHelperImpl(androidContext()) }
        single<Banner.BannerFactory> { DefaultFloatingNotificationPresenter() }
        single<MediaCapture> { ActivityMediaCapture(get()) }
        single<BottomSheet.BottomSheetFactory> { DefaultSheetFactory() }
        single<BottomSheet.Factory> { AssignmentSheetFactory(get()) }
        // A single factory for the whole container, built from three other definitions; the next
        // entry draws its captures from it.
        single { CameraCapture.Factory(get(), get(), get()) }
        // Each request gets a new capture from the shared factory, always of the PHOTO media type.
        factory { get<CameraCapture.Factory>().create(CameraCapture.MediaType.PHOTO) }
        // The platform container's services that the screens take.
        factory<CallHandler> { Platform2.koinApp().koin.get() }
        factory<DurationFormatter> { Platform2.koinApp().koin.get() }
        factory<NetworkParameters> { Platform2.koinApp().koin.get() }
        factory<ConnectivityMonitor> { Platform2.koinApp().koin.get() }
        // Each request constructs a new injector and returns its service property; the same holds
        // for the next two repositories.
        factory<UserService> { UserServiceInjector().service }
        factory<TestRepository> { TestRepositoryInjector().service }
        factory<ActivityRepository> { ActivityRepositoryInjector().service }
        // One web server for the container, built from three dependencies on first use; every
        // request for UrlSource gets this instance.
        single<UrlSource> { NanoHttpdWebServer(get(), get(), get()) }
        single<FileDownloaderFactory> { DownloadTaskFactory(get(), get(), get(), get()) }
        // bind registers the same single under ChunkSource too, so a request for either type gets
        // one WaveformLoader, not two.
        single { WaveformLoader(androidContext()) } bind ChunkSource::class
        single { OptionSelector() }
        viewModel { UnitVideoViewModel() }
        factory<AuthService> { AuthServiceInjector().service }
        single<HtmlFormatter> { def(LocalStoreDef, it) }
        single<ProgressController> { def(TokenStoreDef, it) }
        // The first screen (MainActivity's presenter): the main tabs when the platform's session is signed in, else the login.
        factory { SessionUseCase(Platform2.instance.userSession) }
        // One presenter per owner; its three constructor arguments are resolved by type from this
        // container.
        viewModel { SessionPresenter(get(), get(), get()) }
        viewModel { LoginViewModel(get(), get(), get(), get()) }
        viewModel { SsoViewModel(get()) }
        viewModel { TermsViewModel(get(), androidApplication(), get()) }
        viewModel { PasswordResetViewModel(get(), get()) }
        viewModel<MainTabsViewModel> { def(ReportViewModelDef, it) }
        // The main tabs' course list: its courses (the platform's CourseListProvider) and their lessons.
        viewModel<CourseListViewModel> { def(DashboardViewModelDef, it) }
        viewModel<ProfileViewModel> { def(ProfileViewModelDefinition, it) }
        viewModel<AdminViewModel> { def(AdminViewModelDefinition, it) }
        viewModel<DomainUserViewModel> { def(DomainUserViewModelDefinition, it) }
        viewModel { ViewerState() }
        // One mapper for the container, built from two dependencies and shared by all that ask for
        // ContentMapper.
        single<ContentMapper> { FileContentMapper(get(), get()) }
        viewModel<CourseDetailsViewModel> { def(SearchViewModelDef, it) }
        viewModel<SharedFilesViewModel> { def(ProgressViewModelDef, it) }
        viewModel<SearchStore> { def(StatsViewModelDef, it) }
        // findMessageListViewModel resolves this against the parent MessageListFragment, so all
        // folder tabs under one parent share a single instance.
        viewModel<MessageListViewModel> { def(CourseViewModelDef, it) }
        // InboxFragment's by viewModel resolves here, giving one InboxPresenter per fragment
        // owner; the sent folder's entry below works the same way.
        viewModel<InboxPresenter> { def(LessonViewModelDef, it) }
        viewModel<SentFolderPresenter> { def(AssignmentViewModelDef, it) }
        // MessageSendFragment's viewModel resolves here; its state.messageDraft is what DraftSaver
        // sets and the compose screen edits.
        viewModel<ComposeViewModel> { def(LoginViewModelDef, it) }
        viewModel<RecipientsViewModel> { def(GradeViewModelDef, it) }
        // Built in place rather than through def; its three arguments are resolved by type.
        viewModel { MessageDetailViewModel(get(), get(), get()) }
        viewModel<ToolbarAttachmentViewModel> { def(ChatViewModelDef, it) }
        viewModel<BriviLixViewModel> { def(BriviLixViewModelDefinition, it) }
        viewModel<DiscussionViewModel> { def(DiscussionViewModelDefinition, it) }
        viewModel<DiscussionRepliesViewModel> { def(DiscussionRepliesViewModelDefinition, it) }
        viewModel<DiscussionListViewModel> { def(ReminderViewModelDef, it) }
        viewModel { RecorderPresenter(get(), get(), get()) }
        viewModel<WebViewController> { def(NotificationViewModelDef, it) }
        viewModel { WebViewViewModel(get(), androidApplication()) }
        viewModel { ExpandableHtmlViewModel() }
        viewModel { FreeTextViewModel() }
        // The other question pages' answer holders (a test's or survey's ordering, drag and drop and likert pages).
        viewModel { QuestionOrderViewModel() }
        // Unlike the two argument-less holders beside it, this tracker takes three dependencies
        // from the container.
        viewModel { DragDropAnswerTracker(get(), get(), get()) }
        viewModel { LikertViewModel() }
        viewModel { AssignmentViewModel(get()) }
        viewModel<UnitViewModel> { def(UnitViewModelDefinition, it) }
        viewModel<UnitInfoMessageViewModel> { def(TrackerDef, it) }
        // The screens' web views, HTML texts and recorder service (BaseFragment, TermsFragment,
        // WebViewFragment, RecorderPresenter take them).
        single<WebViewUtil> { def(SyncDef, it) }
        single<TextBinder> { def(HtmlLoaderDefinition, it) }
        single<DownloadStore> { def(RecorderServiceControllerDefinition, it) }
        viewModel<AccountViewModel> { def(AccountViewModelDefinition, it) }
        viewModel<ChoiceViewModel> { def(ChoiceViewModelDefinition, it) }
        // A unit's result flow (the test page's completion): it sends the result through the platform's ContentRepository.
        factory<Navigator.FlowFactory> { UnitResultReporter.UnitResultReporterFactory(get(), ContentRepositoryInjector().service) }
        viewModel<QuestionViewModel> { def(QuestionViewModelDefinition, it) }
        viewModel<CourseDetailViewModel> { def(QuizViewModelDef, it) }
        viewModel<UnitContainerViewModel> { def(SettingsViewModelDef, it) }
        // The unit player (Route.COURSE_UNIT) and the unit page each of its pages shows.
        viewModel { SingleUnitViewModel(get(), get(), get(), get(), get(), get(), LessonRepositoryInjector().service) }
        // One resolver for the container, built with the application context and four
        // dependencies.
        single { UnitContentResolver(androidContext(), get(), get(), get(), get()) }
        viewModel<UnitSessionsViewModel> { def(UnitSessionsViewModelDefinition, it) }
        // The test page's grader of a question's answer (QuestionViewModel.answerChecker); the units facade scores
        // the tests with it too.
        single<DownloadStarter> { QuestionAnswerValidator(get(), get()) }
        // The gaps index the grader and the gaps page build: each create() is a fresh parser of a gaps text.
        single<ContentIndex.ContentIndexProvider> {
            object : ContentIndex.ContentIndexProvider {
                override fun create(): ContentIndex = ContentParser()
            }
        }
    }

    /**
     * When this list is loaded together, the get() calls in appModule can also resolve types
     * declared in sharedBaseModule.
     */
    val modules: List<Module> = listOf(sharedBaseModule, appModule)
}

/** An app/di3 definition (Koin 2 parameters) as a Koin 3 one: `factory<T> { def(SomeDef, it) }`. */
@Suppress("UNCHECKED_CAST")
fun <T> Scope.def(definition: (Scope, DefinitionParameters) -> Any?, params: ParametersHolder): T =
    definition(this, DefinitionParameters(params.values)) as T

/** The same for the definitions written as `Lambda` + `kotlin.jvm.functions.Function2`. */
@JvmName("defFunction2")
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T> Scope.def(definition: kotlin.jvm.functions.Function2<Scope, DefinitionParameters, *>, params: ParametersHolder): T =
    definition.invoke(this, DefinitionParameters(params.values)) as T
