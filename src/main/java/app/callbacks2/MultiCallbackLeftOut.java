package app.callbacks2;

import android.graphics.drawable.ColorDrawable;
import com.ixnolor.android.core.application.util.view.morphable.MorphableButton;
import java.util.ArrayList;
import java.util.List;
import collections.IterablesKt;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import domain.Question;
import course.model.Unit;
import failures.FlowError;
import flows.FlowController;
import mappers.AttachmentMapper;
import com.google.android.exoplayer2.metadata.Metadata;
import morph.ClickListener;
import morph.MorphAnimations;
import morph.MorphStyle;
import operators.CallableSource;
import outcomes.Outcome;
import outcomes.OutcomeEvent;
import playback.PlayerController;
import reactive.ResultEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import kotlin.jvm.internal.Ref;
import app.schedulers.SchedulerProvider;
import app.rx2.SharingStrategy;
import app.courses.sync.DependencyHolder;
import app.courses.sync.SaveItemsTransaction;
import com.google.android.exoplayer2.util.ListenerSet;
import java.util.Objects;
import course.model.Course;

// R8 merged these into app.callbacks2.MultiCallback besides its apply ids 2, 3 and 8: ExoPlayer's own
// analytics listener events (invoke: decoder counters and metadata), and project steps whose classes
// stand nowhere: id 7 (saving unit updates in one transaction: mappers.AttachmentMapper,
// operators.CallableSource, app.rx2.SharingStrategy, DependencyHolder.schedulers), id 4 (a player's
// playing state: playback.PlayerController), the answer-weight fold (default: domain.Question), a flow's
// error handler (consume: flows.FlowController, failures.FlowError, outcomes.*, reactive.ResultEmitter)
// and a morphing button's click stream (subscribe: MorphStyle.StyleBuilder, MorphAnimations,
// ClickListener, MorphableButton.applyMorph). Nothing creates them: the creators (LoginResultMapper,
// QuestionViewModel, data.repository.ResultMapper) make ids 2, 3 and 8 and use them as Functions.
// Left out of the build: those classes and members stand nowhere.
/** Holds several callbacks in one class; {@code id} selects the behaviour of {@link #apply} and {@link #accept}. */
final class MultiCallbackLeftOut implements ListenerSet.Event, ObservableOnSubscribe {
    public final int id;
    public final Object target;
    public final Object argument;

    MultiCallbackLeftOut(Object target, Object argument, int id) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    public Object apply(Object object) {
        Object result;
        int id = this.id;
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
            case 4: {
                PlayerController owner = (PlayerController) target;
                Boolean isPlaying = (Boolean) this.argument;

                result = PlayerController.buildPlayingState(owner, isPlaying);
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

    public void consume(Object object) {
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
}
