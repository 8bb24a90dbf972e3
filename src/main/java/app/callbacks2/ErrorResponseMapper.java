package app.callbacks2;

import app.network2.ApiSession;
import app.api2.DomainRepository;
import app.apierror.ApiErrorCause;
import app.apierror.ErrorKind;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadJob;
import app.download2.UnitDownloadTask;
import app.errors.ErrorRecord;
import app.errors.ResultHolder;
import app.paging.PagedLoader;
import app.repository.Repository;
import app.results.ResultInfo;
import app.unitstatus.UnitStatusProvider;
import app.util4.ApiUtils;
import app.mapping.x1_2;
import app.callbacks2.b_2;

/**
 * apply switches between kind 5 and the default. b switches between kinds 1, 2 and the default. d
 * and run ignore kind.
 */
public final class ErrorResponseMapper implements m3.p_2.a_2, ol.e_2, ol.a_2, ol.f_2 {
   public final int kind;

   @Override
   public Object apply(final Object r0) {
      switch (kind) {
         case 5:
            {
               final Repository this_ = (Repository) owner;
               final ResultInfo t = (ResultInfo) payload;
               // The loading flag is cleared before the result is passed on.
               this_.loading = false;
               return t;
            }
         default:
            {
               final DomainRepository this_ = (DomainRepository) owner;
               final fn.l_2 endpoint = (fn.l_2) payload;
               final tm.f_2 it = (tm.f_2) r0;
               final bq.c0_2 request = (bq.c0_2) it.j;
               final ResultHolder wv = (ResultHolder) it.k;
               final ErrorRecord errorModel = wv.error;
               if (errorModel instanceof ErrorRecord.Api) {
                  final ErrorRecord.Api apiError = (ErrorRecord.Api) errorModel;
                  // Only some 401 and 403 API errors are rewritten. Every other error, and every
                  // other cause, returns the original holder unchanged.
                  if (apiError.code == 401) {
                     final ApiErrorCause errorCause = apiError.errorCause;
                     if (errorCause != null) {
                        final ErrorKind errorType = errorCause.getKind();
                        switch (errorType) {
                           // An expired token triggers a refresh and a retry of the endpoint.
                           case token_expired_error:
                              return this_.retryWithRefresh(endpoint);
                           case invalid_request_error:
                              boolean isLoginRequest = false;
                              if (request != null) {
                                 final bq.w_2 url = request.b;
                                 if (url != null && up.o_2.r0(url.b(), "login", true)) {
                                    isLoginRequest = true;
                                 }
                              }

                              // An invalid request to a login URL is passed through, so a failed
                              // login is never retried.
                              if (isLoginRequest) {
                                 break;
                              }

                              String authorization = request == null ? null : request.d.b("Authorization");
                              // A request sent with this fixed Basic credential is refreshed and
                              // retried. Any other invalid request launches an ApiSession and
                              // reports Unknown.
                              if (x2.g_2.d(authorization, "Basic bGVnYWN5Og==")) {
                                 return this_.retryWithRefresh(endpoint);
                              }

                              final ErrorRecord.Unknown unknownError = ErrorRecord.Unknown.INSTANCE;
                              ApiUtils.launch(new ApiSession(this_));
                              final ResultHolder holder4 = new ResultHolder<>(null, unknownError);
                              return new vl.w_2<>(holder4);
                           default:
                              break;
                        }
                     }
                  } else if (apiError.code == 403) {
                     final ApiErrorCause errorCause = apiError.errorCause;
                     // A 403 with no cause or no kind leaves the holder unchanged.
                     if ((errorCause == null ? null : errorCause.getKind()) != null) {
                        if (((ErrorRecord.Api) wv.error).errorCause.getKind() == ErrorKind.client_too_old) {
                           // client_too_old only broadcasts. The original holder is still returned
                           // below.
                           this_.broadcaster.broadcast("com.epignosishq.action.CLIENT_TOO_OLD", null);
                        } else if (((ErrorRecord.Api) wv.error).errorCause.getKind() == ErrorKind.security_error) {
                           final ErrorRecord.Api unsuccessfulCode = (ErrorRecord.Api) wv.error;
                           // The security error is rebuilt with the request URL as text, which is
                           // "null" when there is no request.
                           final ErrorRecord.Api securityError = new ErrorRecord.Api(unsuccessfulCode.code, unsuccessfulCode.errorCause, String.valueOf(request == null ? null : request.b));
                           ApiUtils.launch(new ApiSession(this_));
                           final ResultHolder holder4 = new ResultHolder<>(null, securityError);
                           return new vl.w_2<>(holder4);
                        }
                     }
                  }
               }

               return new vl.w_2<>(wv);
            }
      }
   }

   @Override
   public void b(final Object obj) {
      switch (kind) {
         case 1:
            {
               final PagedLoader this_ = (PagedLoader) owner;
               final PagedLoader.RefreshParams refreshParams = (PagedLoader.RefreshParams) payload;
               final PagedLoader.LoadResult result = (PagedLoader.LoadResult) obj;
               // The refresh params are stored before onLoaded runs, so the listener sees the new
               // values.
               this_.refreshParams = refreshParams;
               final fn.l_2 onLoaded = this_.onLoaded;
               if (onLoaded != null) {
                  onLoaded.d(result.value);
               }

               return;
            }
         case 2:
            {
               final UnitStatusProvider this_statusProvider = (UnitStatusProvider) owner;
               final fn.a_2 callback = (fn.a_2) payload;
               final Throwable error = (Throwable) obj;
               this_statusProvider.logger.log("Error submitting units viewed while offline (2). " + (Object) error, null);
               // The callback still runs after the error, so the caller continues as if the submit
               // had finished.
               if (callback != null) {
                  callback.b();
               }

               return;
            }
         default:
            {
               final UnitDownloadTask this_ = (UnitDownloadTask) owner;
               final kl.e_2 emitter = (kl.e_2) payload;
               final Throwable error = (Throwable) obj;
               // Only an error equal to DownloaderThrowable(1) leads to StartingState. Any other
               // error reports FinishedState, not a failure.
               if (x2.g_2.d(error, new UnitDownloadJob.DownloaderThrowable(1))) {
                  this_.progress.update(9);
                  final DownloadState.StartingState startState = DownloadState.StartingState.INSTANCE;
                  this_.emitState(emitter, new DownloadThrowable(startState));
               } else {
                  this_.progress.update(10);
                  final DownloadState.FinishedState finishedState = DownloadState.FinishedState.INSTANCE;
                  this_.emitState(emitter, new DownloadThrowable(finishedState));
               }
            }
      }

   }

   @Override
   public void d(final Object listener) {
      final b_2.a_2 handler2 = (b_2.a_2) owner;
      final x1_2 bundleState1 = (x1_2) payload;
      b_2 analyticsListener = (b_2) listener;
      analyticsListener.d(handler2, bundleState1);
   }

   @Override
   public void run() {
      final UnitDownloadJob this_ = (UnitDownloadJob) owner;
      final kl.e_2 emitter = (kl.e_2) payload;
      this_.start(emitter);
   }

   public ErrorResponseMapper(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   public final Object owner;
   public final Object payload;
}
