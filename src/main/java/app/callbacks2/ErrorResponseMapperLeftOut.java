package app.callbacks2;

import java.util.Objects;

import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.functions.Action;
import app.download.DownloadState;
import app.download.DownloadThrowable;
import app.download2.UnitDownloadJob;
import app.download2.UnitDownloadTask;
import app.paging.PagedLoader;
import kotlin.jvm.functions.Function1;

/**
 * R8 merged these into ErrorResponseMapper: kind 1 of accept (a paged list's load result step, app.paging's
 * PagedLoader, which no class of the tree has now), its default kind (UnitDownloadTask's error step) and run
 * (the download job's start), which the Kotlin UnitDownloadTask now does itself. Nothing creates them (no
 * kind 1; the only kinds made are 2, 5 and 6, and nothing hands ErrorResponseMapper in as an action). Left
 * out of the build: they read types and members (PagedLoader, UnitDownloadJob, the task's private progress)
 * that the tree no longer has in this shape.
 */
final class ErrorResponseMapperLeftOut implements Action {
   final int kind;
   final Object owner;
   final Object payload;

   ErrorResponseMapperLeftOut(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   /** Kind 1 and the default kind of ErrorResponseMapper.accept. */
   void accept(final Object obj) {
      switch (kind) {
         case 1:
            {
               final PagedLoader this_ = (PagedLoader) owner;
               final PagedLoader.RefreshParams refreshParams = (PagedLoader.RefreshParams) payload;
               final PagedLoader.LoadResult result = (PagedLoader.LoadResult) obj;
               // The refresh params are stored before onLoaded runs, so the listener sees the new
               // values.
               this_.refreshParams = refreshParams;
               final Function1 onLoaded = this_.onLoaded;
               if (onLoaded != null) {
                  onLoaded.invoke(result.value);
               }

               return;
            }
         default:
            {
               final UnitDownloadTask this_ = (UnitDownloadTask) owner;
               final Emitter emitter = (Emitter) payload;
               final Throwable error = (Throwable) obj;
               // Only an error equal to DownloaderThrowable(1) leads to StartingState. Any other
               // error reports FinishedState, not a failure.
               if (Objects.equals(error, new UnitDownloadJob.DownloaderThrowable(1))) {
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
   public void run() {
      final UnitDownloadJob this_ = (UnitDownloadJob) owner;
      final Emitter emitter = (Emitter) payload;
      this_.start(emitter);
   }
}
