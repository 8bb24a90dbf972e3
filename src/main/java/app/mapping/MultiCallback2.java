/*
 * One class stands in for many RxJava lambdas and a swipe-refresh listener, each bound to a
 * captured target. apply and accept switch on kind to choose a branch, and each branch casts
 * target and its input to its own types. test and onRefresh ignore kind. The apply branches build
 * course access results, message refresh parameters, profile and question streams, fill-the-gaps
 * text, an ILT session and session cookies, and they save a fetched user profile. The accept
 * branches push course refresh flags, like updates and attachment upload states into subjects.
 */
package app.mapping;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import android.net.Uri;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson;

import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import profile.Profile;
import app.assignment.reply.AssignmentFragment;
import app.callbacks2.UnitActionHandler;
import app.courses.access.AccessCommand;
import resume.CourseResumeState;
import model.Course;
import app.course.model.ProgressInfo;
import app.course.model.ScoreInfo;
import app.courses.ui.CourseListViewModel.AccessStatusAndCourse;
import app.course.ui.CourseDetailViewModel;
import app.discussion.ui.DiscussionSingleFragment;
import app.discussion3.ReplyItem;
import app.ilt.grade.IltSession;
import app.ilt.grade.UnitIltFragment;
import app.login.LoginFragment;
import app.messagefolder.MessageFolderPresenter.MessagesRefreshParams;
import app.profile.ProfileViewModel;
import app.quiz.feedback.QuestionState;
import app.quiz.QuestionViewModel;
import app.quiz2.SessionCookieProvider;
import app.ui.fillgaps.FillTheGapsViewModel;
import app.upload.AttachmentUpload;
import app.upload.api.UploadError;
import app.upload.api.UploadStatus;
import io.reactivex.rxjava3.subjects.PublishSubject;
import kotlin.Pair;
import app.upload.api.UploadedFile;
import app.util.MiscUtils;
import app.util.optional.Nullable;
import app.util2.TextConverter;
import course.model.AccessState;
import course.model.Unit;
import data.local.ProfileDataSource;
import app.repository.DefaultUsersRepository;
import model.content.ContentIndex;

public final class MultiCallback2 implements Consumer, Function, Predicate, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set once in the constructor. A kind that no case matches falls to the default branch of
     * apply or accept, and each of those casts target differently.
     */
    public final int kind;

    public final Object target;

    public MultiCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object o1) throws IOException {
        // Handles kinds 2, 5, 6, 7, 8, 9, 10, 14 and 15. Any other kind takes the default branch,
        // which saves a user profile.
        switch (kind) {
            case 2:
                Course course = (Course) target;
                AccessCommand accessResult = (AccessCommand) o1;
                x2.g_2.l(course, "$course");
                // The access command runs only when the state equals CourseAccessOpen. The state
                // and course pair is returned in every case.
                if (x2.g_2.d(accessResult.getState(), AccessState.CourseAccessOpen.INSTANCE)) {
                    accessResult.getCommand().invoke();
                }
                return new AccessStatusAndCourse(accessResult.getState(), course);
            case 5:
                Ref.ObjectRef previousFolder = (Ref.ObjectRef) target;
                Integer integer = (Integer) o1;
                x2.g_2.l(previousFolder, "$previousFolder");
                // The folder reference and the incoming integer are not used. The result is always
                // the parameters (true, false, null).
                return new MessagesRefreshParams(true, false, null);
            case 6:
                ProfileViewModel profileViewModel = (ProfileViewModel) target;
                kotlin.Unit state = (kotlin.Unit) o1;
                x2.g_2.l(profileViewModel, "this$0");
                // Asks for enrollments with false and maps each emission through MultiCallback
                // kind 9, which is bound to the same view model.
                Observable profileStream = profileViewModel.getUseCase().getEnrollments(false);
                MultiCallback completor = new MultiCallback(profileViewModel, 9);
                Objects.requireNonNull(profileStream);
                return profileStream.map(completor);
            case 7:
                FillTheGapsViewModel viewModel = (FillTheGapsViewModel) target;
                kotlin.Unit likeState = (kotlin.Unit) o1;
                x2.g_2.l(viewModel, "this$0");
                ContentIndex gapsHelper = viewModel.gapsHelper;
                Observable observable;
                String str = "";
                // If a gaps helper already exists, the result is a single empty string. Otherwise
                // the unit's full text is converted and processed. The text stays "" when the
                // question state, the unit or its text is null, and it is still processed.
                if (gapsHelper != null) {
                    observable = Observable.just(str);
                } else {
                    QuestionState questionState = viewModel.getQuestionState();
                    if (questionState != null) {
                        Unit unit = questionState.getUnit();
                        if (unit != null) {
                            String fullString = unit.getFullText();
                            if (fullString != null) {
                                str = TextConverter.convert(fullString);
                            }
                        }
                    }
                    // Results are observed on the main thread before UnitActionHandler kind 6 maps
                    // them. That handler also receives the same str.
                    Observable text = viewModel.fillGapsHelperFactory.create().process(str).observeOn(viewModel.schedulers.mainThread());
                    UnitActionHandler completor2 = new UnitActionHandler(viewModel, str, 6);
                    observable = text.map(completor2);
                }
                return observable;
            case 8:
                QuestionViewModel viewModel2 = (QuestionViewModel) target;
                Boolean fromServer = (Boolean) o1;
                x2.g_2.l(viewModel2, "this$0");
                app.auth2.ContentRepository useCase = viewModel2.getUseCase();
                QuestionViewModel.State viewState = viewModel2.getState();
                int questionId = viewState.getQuestionId();
                int courseId = viewState.getCourseId();
                x2.g_2.k(fromServer, "fromServer");
                Observable contentPage = useCase.getContentPage(questionId, courseId, fromServer);
                // take(1) keeps only the first content page. The page is then filtered by
                // MultiCallback kind 10, mapped by ActionDispatcher kind 6, and routed through the
                // event relay's track.
                Observable questionViewActionObservable = contentPage.take(1);
                MultiCallback completor3 = new MultiCallback(viewModel2, 10);
                Observable observable2 = questionViewActionObservable.filter(completor3);
                ActionDispatcher completor4 = new ActionDispatcher(viewModel2, 6);
                Observable questionViewStateObservable = observable2.map(completor4);
                return viewModel2.getEventRelay().track(questionViewStateObservable);
            case 9:
                AssignmentFragment assignmentFragment = (AssignmentFragment) target;
                kotlin.Unit state2 = (kotlin.Unit) o1;
                AssignmentFragment.Companion companion = AssignmentFragment.Companion;
                x2.g_2.l(assignmentFragment, "this$0");
                // Sets the reload flag on the fragment and returns Unit, so the stream only
                // signals completion of that step.
                assignmentFragment.reloadRequested = true;
                return kotlin.Unit.INSTANCE;
            case 10:
                UnitIltFragment unitIltFragment = (UnitIltFragment) target;
                kotlin.Unit state3 = (kotlin.Unit) o1;
                UnitIltFragment.Companion companion2 = UnitIltFragment.Companion;
                x2.g_2.l(unitIltFragment, "this$0");
                IltSession session = unitIltFragment.getSelectedSession();
                // When no session is selected, the result emits nothing instead of a null item.
                return session == null ? Observable.empty() : Observable.just(session);
            case 14:
                SessionCookieProvider provider = (SessionCookieProvider) target;
                Profile profile = (Profile) o1;
                Intrinsics.checkNotNullParameter(provider, "this$0");
                String sessionUrl = profile.getSessionUrl();
                Nullable<String> nullable = null;
                // With no session URL, no request is made, and the result is an empty Nullable.
                if (sessionUrl == null) {
                    nullable = new Nullable<>(null);
                } else {
                    Request.Builder builder = new Request.Builder();
                    // Tags the request with "SKIP_REQUEST_AUTH" under the Object.class key, where
                    // OkHttp code can read it back with Request.tag(Object.class).
                    builder.tag(Object.class, "SKIP_REQUEST_AUTH");
                    builder.url(sessionUrl);
                    Request request = builder.build();
                    Response execute = null;
                    try {
                        // The call runs synchronously on the current thread. The extracted cookies
                        // are stored on the provider and also returned. An IOException here
                        // propagates out of apply.
                        execute = ((OkHttpClient) provider.httpConfig.getValue()).newCall(request).execute();
                        String extractCookies = provider.extractCookies(execute);
                        provider.cookieHeader = extractCookies;
                        nullable = new Nullable<>(extractCookies);
                    } finally {
                        if (execute != null) {
                            Response response = execute;
                            ResponseBody body = response.body();
                            if (body != null) {
                                body.close();
                            }
                        }
                    }
                }
                return nullable;
            case 15:
                Map map = (Map) target;
                kotlin.Unit state4 = (kotlin.Unit) o1;
                // Ignores the Unit it receives and returns the captured map itself.
                return map;
            default:
                DefaultUsersRepository repository = (DefaultUsersRepository) target;
                UserProfileJson userProfileJson = (UserProfileJson) o1;
                x2.g_2.l(repository, "this$0");
                ProfileDataSource profileDataSource = repository.localDataSource;
                x2.g_2.k(userProfileJson, "profileFromServer");
                // The server profile is saved locally before it is passed on unchanged.
                profileDataSource.save(userProfileJson);
                return userProfileJson;
        }
    }

    @Override
    public void accept(Object o1) {
        // Kind 1 handles the course refresh, kind 3 handles the like update, and every other kind
        // handles upload progress.
        switch (kind) {
            case 1:
                CourseDetailViewModel viewModel = (CourseDetailViewModel) target;
                CourseDetailViewModel.CourseAndUnits courseAndUnits = (CourseDetailViewModel.CourseAndUnits) o1;
                x2.g_2.l(viewModel, "this$0");
                CourseResumeState courseResumeState = CourseResumeState.from(courseAndUnits.course, courseAndUnits.units);
                // Emits true, which requests a refresh, unless the resume state is
                // ResumeStateInProgress, in which case it emits false.
                viewModel.refreshRequests.onNext(!(courseResumeState instanceof CourseResumeState.ResumeStateInProgress));
                return;
            case 3:
                DiscussionSingleFragment singleFragment = (DiscussionSingleFragment) target;
                ReplyItem replyItem = (ReplyItem) o1;
                DiscussionSingleFragment.Companion companion3 = DiscussionSingleFragment.Companion;
                x2.g_2.l(singleFragment, "this$0");
                // The reply item is wrapped in Nullable before it is pushed into the subject.
                singleFragment.likeUpdatedSubject.onNext(new Nullable<>(replyItem));
                return;
            default:
                AttachmentUpload upload = (AttachmentUpload) target;
                Pair pair = (Pair) o1;
                x2.g_2.l(upload, "this$0");
                Integer first = (Integer) pair.getFirst();
                ProgressInfo progressInfo = (ProgressInfo) pair.getSecond();
                String label = null;
                // When there is no progress info or it has no data, the first value of the pair is
                // reported as progress. For example, 42 gives Progress(42.0f), and null gives
                // 0.0f.
                if ((progressInfo == null ? null : progressInfo.getData()) == null) {
                    PublishSubject<UploadStatus> subject = upload.getStateSubject();
                    float f = first == null ? 0.0f : first.intValue();
                    subject.onNext(new UploadStatus.Progress(f));
                    return;
                }
                // Data is present, but enabled is false or null, so the upload is reported as a
                // server error.
                if (!Intrinsics.areEqual(progressInfo.getEnabled(), Boolean.TRUE)) {
                    upload.getStateSubject().onNext(new UploadStatus.Failed(UploadError.ServerError.INSTANCE));
                    return;
                }
                PublishSubject<UploadStatus> subject2 = upload.getStateSubject();
                ScoreInfo data = progressInfo.getData();
                Integer integer = data == null ? null : data.getScore();
                Uri uri = upload.getUri();
                ScoreInfo data2 = progressInfo.getData();
                if (data2 != null) {
                    label = data2.getLabel();
                }
                // The label falls back to the file name resolved from the URI, and then to "" if
                // that is null too.
                if (label == null) {
                    String fileName = MiscUtils.getFileName(upload.getUri(), upload.getContentResolver());
                    label = fileName != null ? fileName : "";
                }
                UploadedFile uploadedFile = new UploadedFile(integer, uri, label);
                subject2.onNext(new UploadStatus.Completed(uploadedFile));
        }
    }

    @Override
    public boolean test(Object o1) {
        // Returns whether the fragment is submitting a domain. The incoming Unit and kind are
        // ignored.
        LoginFragment loginFragment = (LoginFragment) target;
        kotlin.Unit state = (kotlin.Unit) o1;
        kotlin.reflect.KProperty<Object>[] bindingProperties = LoginFragment.bindingProperties;
        x2.g_2.l(loginFragment, "this$0");
        return loginFragment.isSubmittingDomain;
    }

    @Override
    public void onRefresh() {
        // Every pull-to-refresh emits Unit to the captured emitter.
        ObservableEmitter emitter = (ObservableEmitter) target;
        kotlin.Unit state = kotlin.Unit.INSTANCE;
        emitter.onNext(state);
    }
}
