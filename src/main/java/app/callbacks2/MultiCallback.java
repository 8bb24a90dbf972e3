package app.callbacks2;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.autofill.AutofillManager;

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import collections.IterablesKt;
import androidx.core.content.ContextCompat;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import course.model.Attachment;
import course.model.Course;
import course.model.PasswordError;
import course.model.Policy;
import domain.Question;
import course.model.Unit;
import failures.FlowError;
import flows.FlowController;
import functions.Transformer;
import functions.ValueMapper;
import app.login.LoginFragment;
import mappers.AttachmentMapper;
import com.google.android.exoplayer2.metadata.Metadata;
import morph.ClickListener;
import morph.MorphAnimations;
import morph.MorphStyle;
import operators.CallableSource;
import app.util.optional.Nullable;
import outcomes.Outcome;
import outcomes.OutcomeEvent;
import playback.PlayerController;
import app.quiz.QuestionViewModel;
import reactive.ResultEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Ref;
import app.auth2.InitiateTestResult;
import app.auth2.LoginResult;
import app.schedulers.SchedulerProvider;
import app.rx2.SharingStrategy;
import app.courses.sync.DependencyHolder;
import app.courses.sync.SaveItemsTransaction;
import com.google.android.exoplayer2.util.ListenerSet;

/** Holds several callbacks in one class; {@code id} selects the behaviour of {@link #apply} and {@link #accept}. */
public final class MultiCallback implements ListenerSet.Event, Transformer, ObservableOnSubscribe, ValueMapper {
    public final int id;
    public final Object target;
    public final Object argument;

    @Override public Object apply(Object object) {
        Object result;
        int id = this.id;
        int flag;
        // The apply ids are 7, 2, 8, 4 and 3, and every other id runs the AnswerWeight branch.
        // Accept uses its own id scheme, so an instance built for one method is only meaningful
        // there.
        switch (id) {
            case 7: {
                List<? extends Unit> unitUpdates = (List<? extends Unit>) this.argument;

                // Uses the collection size as capacity, or 10 when the size is not known.
                final ArrayList mapped = new ArrayList<>(
                        IterablesKt.collectionSizeOrDefault(unitUpdates, 10));
                for (Unit item : unitUpdates)
                    mapped.add(AttachmentMapper.map(item, null));

                final SaveItemsTransaction saveItemsTransaction = new SaveItemsTransaction(mapped);
                final SchedulerProvider schedulers =
                        (SchedulerProvider) new DependencyHolder().schedulers.getValue();

                // Both subscription and observation use the io scheduler, so the save transaction
                // and its emission stay off the main thread.
                result = new CallableSource<>(new SharingStrategy(saveItemsTransaction))
                        .subscribeOn(schedulers.io())
                        .observeOn(schedulers.io());
                break;
            }
            case 2: {
                LoginFragment owner = (LoginFragment) target;
                LoginResult res = (LoginResult) this.argument;

                // AutofillManager exists only from API 26, so older devices skip the commit.
                // Committing comes before the error is shown and the view model is notified.
                if (Build.VERSION.SDK_INT >= 26) {
                    KProperty<Object>[] properties = LoginFragment.delegatedProperties;
                    final AutofillManager systemService = ContextCompat.getSystemService(owner.getBinding().root
                            .getContext(), AutofillManager.class);
                    if (systemService != null) {
                        systemService.commit();
                    }
                }
                LoginFragment.showLoginError(owner, res);
                owner.getViewModel().handleLoginResult(res);
                // The same LoginResult is returned unchanged.
                result = res;
                break;
            }
            case 8: {
                Attachment test = (Attachment) target;
                Nullable<PasswordError> error = (Nullable) this.argument;
                Nullable<Course> course = (Nullable) object;

                final String name = test.getName();
                // A null name counts as empty. A test without a name skips the policy check and
                // keeps the given error.
                if ((name == null ? "" : name).length() > 0) {
                    flag = 1;
                } else flag = 0;
                if (flag != 0) {
                    boolean passwordEnabled = false;
                    final Course course1 = course.value;
                    if (course1 != null) {
                        final Policy policy = course1.getPolicy();
                        if (policy != null) {
                            // Comparing with TRUE makes a null enabled value count as disabled.
                            passwordEnabled = Objects.equals(policy.getEnabled(), Boolean.TRUE);
                        }
                    }
                    if (passwordEnabled) {
                        // For a named test with an enabled policy, the incoming error is replaced
                        // by PasswordError.unknown.
                        result = new InitiateTestResult(PasswordError.unknown, course.value);
                        break;
                    }
                }
                result = new InitiateTestResult(error.value, course.value);
                break;
            }
            case 4: {
                PlayerController owner = (PlayerController) target;
                Boolean isPlaying = (Boolean) this.argument;

                result = PlayerController.buildPlayingState(owner, isPlaying);
                break;
            }
            case 3: {
                final Course unit = (Course) target;
                final QuestionViewModel viewModel = (QuestionViewModel) argument;
                final Float maxScoreThatCanBeAchieved = (Float) object;
                final float maxScore = maxScoreThatCanBeAchieved;
                Integer timeLimitValue = unit.getTimeLimitValue();
                final int hasExceededTimeLimit;
                // A null limit counts as 100. For example, 80 is below 100, so timeUp fires and
                // false is returned, while 100 returns true.
                if (maxScore < (timeLimitValue == null ? 100 : timeLimitValue))
                    hasExceededTimeLimit = 1;
                else hasExceededTimeLimit = 0;
                if (hasExceededTimeLimit != 0) {
                    viewModel.getTimeUpEvents().onNext(kotlin.Unit.INSTANCE);
                    result = Boolean.FALSE;
                    break;
                } else result = Boolean.TRUE;
                break;
            }
            default: {
                final Ref.IntRef weight = (Ref.IntRef) target;
                final Question question = (Question) argument;
                final Boolean correct = (Boolean) object;
                if (correct.booleanValue()) {
                    final int current = weight.element;
                    Integer score = question.getScore();
                    // The weight changes in place, and only for a correct answer. A null score
                    // adds 0, so value 5 plus score 3 gives 8.
                    weight.element = current + (score == null ? 0 : score);
                }

                result = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return result;
    }

    @Override public void consume(Object object) {
        FlowController controller = (FlowController) target;
        ResultEmitter emitter = (ResultEmitter) argument;
        Throwable error = (Throwable) object;

        // Only the Expected singleton records 9 and emits Retry. Every other throwable, including
        // null, takes the default path.
        if (Objects.equals(error, FlowError.Expected.INSTANCE)) {
            controller.tracker.record(9);
            Outcome.Retry retry = Outcome.Retry.INSTANCE;
            controller.emitResult(emitter, new OutcomeEvent(retry));
        } else {
            controller.emitDefault(emitter);
        }
    }

    @Override public void invoke(Object object) {
        switch (id) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
                DecoderCounters counters = (DecoderCounters) argument;
                AnalyticsListener listener = (AnalyticsListener) object;
                listener.onCountersReported(eventTime, counters);
                // Also reports the same counters through the deprecated callback with type 1, so
                // both kinds of listener receive them.
                listener.onCountersEnabled(eventTime, 1, counters);
                return;
            }
            default: {
                ((AnalyticsListener) object).onMetadata((AnalyticsListener.EventTime) target, (Metadata) argument);
                return;
            }
        }
    }

    @Override public void subscribe(ObservableEmitter emitter) {
        MorphableButton button = (MorphableButton) target;
        MorphStyle.StyleBuilder styleBuilder = (MorphStyle.StyleBuilder) argument;
        ColorDrawable background = MorphAnimations.background;

        // The emitter is wrapped in a ClickListener, and false and 2 are passed through as given.
        MorphableButton.applyMorph(button, styleBuilder, false, new ClickListener(emitter), 2);
    }

    public MultiCallback(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }
}
