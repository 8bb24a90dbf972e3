/*
 * Holds an owner, a payload and an int kind, and reuses them across several callbacks. The default
 * apply branch takes an ApiResult paired with its Request after a call. Some 401 and 403 server
 * errors trigger a new session request, a session clear, a client-too-old broadcast, or a rebuilt
 * error that carries the request URL; every other result passes through unchanged. In kind 5,
 * apply clears the CourseUnitRepository loading flag and returns the stored SyncResult. accept
 * with kind 2 logs an offline submission failure and runs an optional callback, and invoke
 * forwards a speed change to an AnalyticsListener.
 */
package app.callbacks2;

import app.api.ApiResult;
import app.api2.DomainRepository;
import app.api2.SessionClearAction;
import app.error.ApiErrorModel;
import app.error.ErrorType;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.Objects;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.Request;
import data.repository.CourseUnitRepository;
import app.sync.SyncResult;
import app.quiz2.ContentSyncManager;
import app.util4.ApiUtils;

/**
 * apply switches between kind 5 and the default. b switches between kinds 1, 2 and the default. d
 * and run ignore kind.
 * Kinds 1 and the default of b, and run, which nothing creates, stand in ErrorResponseMapperLeftOut (left out
 * of the build).
 */
public final class ErrorResponseMapper implements ListenerSet.Event, Consumer, Function {
   public final int kind;

   @Override
   public Object apply(final Object r0) {
      switch (kind) {
         case 5:
            {
               final CourseUnitRepository this_ = (CourseUnitRepository) owner;
               final SyncResult t = (SyncResult) payload;
               // The loading flag is cleared before the captured result is returned. This kind
               // ignores the apply argument.
               this_.loading = false;
               return t;
            }
         default:
            {
               final DomainRepository this_ = (DomainRepository) owner;
               final Function1 endpoint = (Function1) payload;
               // The default kind expects a Pair of the Request, which may be null, and its
               // ApiResult.
               final Pair it = (Pair) r0;
               final Request request = (Request) it.getFirst();
               final ApiResult wv = (ApiResult) it.getSecond();
               final ApiErrorModel errorModel = wv.error;
               if (errorModel instanceof ApiErrorModel.Server) {
                  final ApiErrorModel.Server apiError = (ApiErrorModel.Server) errorModel;
                  if (apiError.code == 401) {
                     final ApiErrorJson errorCause = apiError.error;
                     // A 401 without an error body or error type falls through, and the original
                     // result is returned.
                     if (errorCause != null && errorCause.a != null) {
                        final ErrorType errorType = errorCause.a;
                        switch (errorType) {
                           // For an expired token, the endpoint is redone with a new session
                           // instead of the error being reported.
                           case token_expired_error:
                              return this_.sessionRequest(endpoint);
                           case invalid_request_error:
                              boolean isLoginRequest = false;
                              if (request != null) {
                                 final HttpUrl url = request.url();
                                 // A path ending in "login", compared case-insensitively, marks a
                                 // login call. Its 401 is returned unchanged, so it is neither
                                 // retried nor followed by a session clear.
                                 if (url != null && url.encodedPath().toLowerCase().endsWith("login")) {
                                    isLoginRequest = true;
                                 }
                              }

                              if (isLoginRequest) {
                                 break;
                              }

                              String authorization = request == null ? null : request.header("Authorization");
                              // A request carrying this exact Authorization value is sent through
                              // sessionRequest again instead of clearing the session.
                              if (Objects.equals(authorization, "Basic bGVnYWN5Og==")) {
                                 return this_.sessionRequest(endpoint);
                              }

                              // Any other invalid_request 401 hands a SessionClearAction to launch
                              // and reports Unknown in place of the server error.
                              final ApiErrorModel.Unknown unknownError = ApiErrorModel.Unknown.INSTANCE;
                              ApiUtils.launch(new SessionClearAction(this_));
                              final ApiResult holder4 = new ApiResult<>(null, unknownError);
                              return Observable.just(holder4);
                           default:
                              // Other 401 error types fall through to the unchanged result.
                              break;
                        }
                     }
                  } else if (apiError.code == 403) {
                     final ApiErrorJson errorCause = apiError.error;
                     if ((errorCause == null ? null : errorCause.a) != null) {
                        if (errorCause.a == ErrorType.client_too_old) {
                           // client_too_old only broadcasts; the original 403 result is still
                           // returned below.
                           this_.eventBus.broadcast("com.epignosishq.action.CLIENT_TOO_OLD", null);
                        } else if (errorCause.a == ErrorType.security_error) {
                           final ApiErrorModel.Server unsuccessfulCode = (ApiErrorModel.Server) wv.error;
                           // The rebuilt error keeps the code and body and adds the request URL as
                           // text. A null request gives the text "null".
                           final ApiErrorModel.Server securityError = new ApiErrorModel.Server(unsuccessfulCode.code, unsuccessfulCode.error, String.valueOf(request == null ? null : request.url()));
                           ApiUtils.launch(new SessionClearAction(this_));
                           final ApiResult holder4 = new ApiResult<>(null, securityError);
                           return Observable.just(holder4);
                        }
                     }
                  }
               }

               // The pass-through covers successes, non-server errors and every case not handled
               // above.
               return Observable.just(wv);
            }
      }
   }

   @Override
   public void accept(final Object obj) {
      // Only kind 2 acts; any other kind returns without using the throwable.
      switch (kind) {
         case 2:
            {
               final ContentSyncManager this_statusProvider = (ContentSyncManager) owner;
               final Function0 callback = (Function0) payload;
               final Throwable error = (Throwable) obj;
               // The error is joined by string concatenation, so a null throwable is logged as
               // "null".
               this_statusProvider.logger.log("Error submitting units viewed while offline (2). " + (Object) error, null);
               // The callback is optional; when it is null, only the log entry is written.
               if (callback != null) {
                  callback.invoke();
               }

               return;
            }
      }

   }

   @Override
   public void invoke(final Object listener) {
      // invoke ignores kind and expects an EventTime and PlaybackParameters in the two slots.
      final AnalyticsListener.EventTime handler2 = (AnalyticsListener.EventTime) owner;
      final PlaybackParameters bundleState1 = (PlaybackParameters) payload;
      AnalyticsListener analyticsListener = (AnalyticsListener) listener;
      analyticsListener.onSpeedChanged(handler2, bundleState1);
   }

   public ErrorResponseMapper(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   public final Object owner;
   public final Object payload;
}
