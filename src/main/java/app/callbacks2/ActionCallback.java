/*
 * Bundles three captured objects and an int selector so one instance can serve as an RxJava
 * Consumer, an RxJava ObservableOnSubscribe or an ExoPlayer ListenerSet.Event. Each entry point
 * casts first, second and third to the types it expects. In accept, kind 1 opens a file viewer
 * from a message screen, and any other kind updates a DomainRepository's domain and base URL.
 * invoke forwards a format change to an AnalyticsListener, and subscribe starts a Realm write
 * after a main-thread check.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

import app.api2.DomainRepository;
import app.common.ThreadChecks;
import app.courses.sync.RealmCommentStore;
import app.comments.RealmWriteTask;
import app.comments.Task;
import app.download.DownloadContext;
import app.files.FileItem;
import app.message.MessageDetailFragment;
import navigation.BaseFragmentDescriptor;
import navigation.FragmentNavigator;
import app.screen.factories.FileDetailsScreen;
import app.screen.factories.Route;
import app.util3.CommonUtils;
import app.viewer.FileViewerArgs;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

public final class ActionCallback implements ListenerSet.Event, Consumer, ObservableOnSubscribe {
   public final int kind;

   @Override
   public void accept(final Object p0) {
      // Kind 1 expects (String url, FileItem, MessageDetailFragment), and every other kind expects
      // (DomainRepository, String domain, String base URL). Neither branch reads p0.
      switch (kind) {
         case 1:
            final String url1 = (String) first;
            final FileItem fileItem1 = (FileItem) second;
            final MessageDetailFragment this_ = (MessageDetailFragment) third;
            String fileName;
            // A null file name becomes the empty string, so the builder always gets a non-null
            // title alongside the url.
            FileViewerArgs.Builder builder = new FileViewerArgs.Builder(url1, (fileName = fileItem1.name) == null ? "" : fileName);
            this_.getNavigator().navigate(new BaseFragmentDescriptor(Route.UNIFIED_FILE_VIEWER, new FileDetailsScreen(builder)), FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
            break;
         default:
            final DomainRepository this_repo2 = (DomainRepository) first;
            final String domain2 = (String) second;
            final String endpoint2 = (String) third;
            // The domain is set before the base URL. Both come straight from the captured strings
            // and are not checked here.
            this_repo2.networkParameters.setDomain(domain2);
            this_repo2.networkParameters.setBaseUrl(endpoint2);
      }

   }

   @Override
   public void invoke(final Object player) {
      // invoke ignores kind, so the slots must hold EventTime, Format and DecoderReuseEvaluation
      // whatever kind was given.
      final AnalyticsListener.EventTime handler3 = (AnalyticsListener.EventTime) first;
      final Format eventTime3 = (Format) second;
      final DecoderReuseEvaluation newPos3 = (DecoderReuseEvaluation) third;
      AnalyticsListener listener = (AnalyticsListener) player;
      // Three callbacks fire on the same listener in this fixed order. The last one passes the
      // literal 1 as its second argument.
      listener.onFormatChangedLegacy(handler3, eventTime3);
      listener.onFormatEvaluated(handler3, eventTime3, newPos3);
      listener.onFormatForType(handler3, 1, eventTime3);
   }

   @Override
   public void subscribe(final ObservableEmitter emitter) {
      final RealmCommentStore this_ = (RealmCommentStore) first;
      final DownloadContext downloadContext1 = (DownloadContext) second;
      final List queries = (List) third;
      // The emitter is handed to the task rather than signalled here, and the write only happens
      // once executeTransaction runs the wrapped task.
      final RealmWriteTask task = new RealmWriteTask(this_, downloadContext1, queries, emitter);
      // The thread check comes before executeTransaction, so a subscription on the main thread is
      // checked before any Realm work starts.
      ThreadChecks.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
      CommonUtils.executeTransaction(new Task(task));
   }

   /**
    * Argument order fixes what each slot means to the entry point called. Only accept consults
    * kind.
    */
   public ActionCallback(final Object first, final Object second, final Object third, final int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public final Object first;
   public final Object second;
   public final Object third;
}
