/*
 * Routes several single-method callback interfaces through one class. Each instance stores an
 * owner, an argument and a kind, and the method called decides what those two objects are cast to.
 * create builds one TrackKey per track, and apply switches on kind to finish a unit load request,
 * save and observe a folder's messages, turn a failed call into an ApiException result, or send a
 * notification to onNext or onError handlers. b maps a download error to a task status and
 * failure, and h starts a unit search. Objects of the wrong type fail with ClassCastException at
 * the first cast.
 */
package media.trackselection;

import app.api.ApiException;
import app.api.LogKoinComponent;
import app.api.ResultCallAdapterFactory;
import app.callbacks2.FolderItemCallback;
import app.courses.sync.UnitRealmRepository;
import app.courses.sync.UnitSearchQuery;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadTask;
import app.rx2.SharedStream;
import app.util2.Logger2;
import app.util3.CommonUtils;

import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson;

import data.repository.MessageRepository;

import errors.ErrorTypes;

import messaging.MessageFolder;

import network.CallHandler;

import unit2.SingleUnitViewModel;

import app.util4.q0_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class CallbackAdapter implements TrackSelectionUtil.KeyFactory.Creator, ol.f_2, ol.e_2, kl.l_2 {

    /**
     * Only apply reads kind; create, b and h ignore it.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    public CallbackAdapter(final Object owner,
                           final Object argument,
                           final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public List create(final int type,
                       final q0_2 trackGroup,
                       final int[] trackOverrides) {
        final TrackSelectionUtil.TrackOwner owner = (TrackSelectionUtil.TrackOwner) this.owner;
        final String argument = (String) this.argument;
        g5.a_2 listConstant = g5.x_2.k;
        g5.j_2.b(4, "initialCapacity");
        // The array starts with four slots and is enlarged through Arrays.copyOf only when the
        // next key would not fit, using the size returned by g5.v_2.b_2.b for the old length and
        // the needed count.
        Object[] contents = new Object[4];
        int count = 0;
        // Builds one key per index below trackGroup.j, each taking its override from
        // trackOverrides[index], so that array must be at least that long or
        // ArrayIndexOutOfBoundsException is thrown.
        for (int index = 0; index < trackGroup.j; ++index) {
            final TrackSelectionUtil.TrackKey trackKey = new TrackSelectionUtil.TrackKey(
                    type,
                    trackGroup,
                    index,
                    owner,
                    trackOverrides[index],
                    argument);
            int newCount = count + 1;
            if (contents.length < newCount) {
                contents = Arrays.copyOf(contents, g5.v_2.b_2.b(contents.length, newCount));
            }
            contents[count] = trackKey;
            count = newCount;
        }
        return g5.x_2.t(contents, count);
    }

    @Override
    public Object apply(final Object value)
            throws IOException {
        final int kind = this.kind;
        switch (kind) {
            case 1: {
                final SingleUnitViewModel.UnitLoadRequest unitLoadRequest = (SingleUnitViewModel.UnitLoadRequest) this.owner;
                final SingleUnitViewModel singleModel = (SingleUnitViewModel) this.argument;
                final Boolean unitLoaded = (Boolean) value;
                x2.g_2.l(unitLoadRequest, "$completionInfo");
                x2.g_2.l(singleModel, "this$0");
                // A request whose unit did not load is answered at once with a
                // UnitCompletionResult marked false. Otherwise the unit id is fed through
                // bindTrigger on the view model's stateFlow.
                if (!unitLoaded) {
                    return new vl.w_2<>(new SingleUnitViewModel.UnitCompletionResult(unitLoadRequest, false));
                }
                final Integer unitId = unitLoadRequest.unitId;
                x2.g_2.l(unitId, "element");
                return new vl.x_2<>(singleModel.stateFlow.bindTrigger(new SharedStream<>(new vl.w_2(unitId), x2.g_2.m)),
                        new x1.e0_2(unitLoadRequest, 8));
            }
            case 4: {
                final MessageRepository messageRepository = (MessageRepository) this.owner;
                final MessageFolder messageFolder = (MessageFolder) this.argument;
                final MessagesResponseJson response = (MessagesResponseJson) value;
                x2.g_2.l(messageRepository, "this$0");
                x2.g_2.l(messageFolder, "$folder");
                List messages = response.getMessages();
                // A null message list is replaced by the constant um.q_2.j, and the messages are
                // saved before observeMessages is called with the same list and folder.
                if (messages == null) {
                    messages = um.q_2.j;
                }
                messageRepository.saveMessages(messages);
                return messageRepository.dao.observeMessages(messages, messageFolder).j(new FolderItemCallback(messageRepository, messageFolder, 5),
                        false,
                        Integer.MAX_VALUE);
            }
            case 5: {
                final ResultCallAdapterFactory.ResultCallAdapter adapter = (ResultCallAdapterFactory.ResultCallAdapter) this.owner;
                final or.b_2 call = (or.b_2) this.argument;
                final Throwable th = (Throwable) value;
                x2.g_2.l(adapter, "this$0");
                x2.g_2.l(call, "$call");
                CallHandler callHandler = adapter.okHttpProvider;
                x2.g_2.k(th, "it");
                bq.c0_2 request = call.h();
                x2.g_2.k(request, "call.request()");
                // handleFailure turns the throwable and the call's request into an ApiException,
                // which is logged and then returned inside the wrapper instead of being thrown.
                ApiException apiException = callHandler.handleFailure(th, request);
                Logger2.LoggerDefaults.logThrowableDefault((Logger2) new LogKoinComponent().logger.getValue(), apiException, null, null, 6, null);
                // The null check runs after logging, so a null from handleFailure still reaches
                // the logger before NullPointerException is thrown.
                Objects.requireNonNull(apiException, "throwable is null");
                return new vl.l_2<>(new ql.a_2.i_2<>(apiException));
            }
            // Every kind other than 1, 4 and 5, including 0, lands here.
            default: {
                final ol.f_2 onNext = (ol.f_2) this.owner;
                final fn.l_2 onError = (fn.l_2) this.argument;
                final kl.i_2 notification = (kl.i_2) value;
                x2.g_2.l(onNext, "$onNext");
                x2.g_2.l(onError, "$onError");
                kl.m_2 execute;
                // When notification.c() is true, the value from notification.b() goes to onNext,
                // and any Throwable it throws, errors included, is handed to onError instead.
                // Otherwise onError receives notification.a().
                if (notification.c()) {
                    try {
                        execute = (kl.m_2) onNext.apply(notification.b());
                    } catch (Throwable th) {
                        execute = (kl.m_2) onError.d(th);
                    }
                } else {
                    Throwable error = notification.a();
                    x2.g_2.k(error, "it.error");
                    execute = (kl.m_2) onError.d(error);
                }
                return execute;
            }
        }
    }

    @Override
    public void b(final Object value) {
        final UnitDownloadTask downloadTask = (UnitDownloadTask) this.owner;
        final kl.e_2 emitter = (kl.e_2) this.argument;
        final Throwable th = (Throwable) value;
        x2.g_2.l(downloadTask, "this$0");
        x2.g_2.l(emitter, "$emitter");
        DownloadThrowable downloadError;
        // Status by case: a Timeout match sets 10 with RetryingState, a Cancelled or Unavailable
        // match sets 9 with StartingState, and any other throwable sets 10 with DownloadingState.
        if (x2.g_2.d(th, ErrorTypes.Timeout.INSTANCE)) {
            downloadTask.state.setStatus(10);
            downloadError = new DownloadThrowable(DownloadState.RetryingState.INSTANCE);
        } else {
            // Unavailable is tested only when the Cancelled test fails.
            final boolean cancelledOrUnavailable = x2.g_2.d(th, ErrorTypes.Cancelled.INSTANCE)
                    ? true
                    : x2.g_2.d(th, ErrorTypes.Unavailable.INSTANCE);
            if (cancelledOrUnavailable) {
                downloadTask.state.setStatus(9);
                downloadError = new DownloadThrowable(DownloadState.StartingState.INSTANCE);
            } else {
                downloadTask.state.setStatus(10);
                downloadError = new DownloadThrowable(DownloadState.DownloadingState.INSTANCE);
            }
        }
        // The status is set before fail runs, so fail already sees the new status.
        downloadTask.fail(emitter, downloadError);
    }

    @Override
    public void h(final kl.k_2 emitter) {
        final UnitRealmRepository repository = (UnitRealmRepository) this.owner;
        final String query = (String) this.argument;
        x2.g_2.l(repository, "this$0");
        x2.g_2.l(query, "$query");
        // The repository, query and emitter are handed together to UnitSearchQuery, which
        // CommonUtils.useRealm runs; this method itself emits nothing.
        CommonUtils.useRealm(new UnitSearchQuery(repository, query, emitter));
    }
}
