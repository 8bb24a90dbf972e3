package app.callbacks2;

import java.util.List;

import app.api2.DomainRepository;
import app.attachments.AttachmentMapper;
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
import app.mapping.y0_2;
import app.callbacks2.b_2;

/**
 * Only b reads kind. d and h always use the same casts.
 */
public final class ActionCallback implements m3.p_2.a_2, ol.e_2, kl.l_2 {
   public final int kind;

   @Override
   public void b(final Object p0) {
      switch (kind) {
         case 1:
            final String url1 = (String) first;
            final FileItem fileItem1 = (FileItem) second;
            final MessageDetailFragment this_ = (MessageDetailFragment) third;
            String fileName;
            // A null file name is shown as an empty string.
            FileViewerArgs.Builder builder = new FileViewerArgs.Builder(url1, (fileName = fileItem1.name) == null ? "" : fileName);
            this_.getNavigator().navigate(new BaseFragmentDescriptor(Route.UNIFIED_FILE_VIEWER, new FileDetailsScreen(builder)), FragmentNavigator.NavOptions.SingleTopNavOptions.INSTANCE);
            break;
         default:
            final DomainRepository this_repo2 = (DomainRepository) first;
            final String domain2 = (String) second;
            final String endpoint2 = (String) third;
            // The default kind stores the domain first and then the endpoint.
            this_repo2.preferences.setDomain(domain2);
            this_repo2.preferences.setEndpoint(endpoint2);
      }

   }

   @Override
   public void d(final Object player) {
      final b_2.a_2 handler3 = (b_2.a_2) first;
      final y0_2 eventTime3 = (y0_2) second;
      final a2.j_2 newPos3 = (a2.j_2) third;
      b_2 listener = (b_2) player;
      // The listener receives three calls in this fixed order.
      listener.i(handler3, eventTime3);
      listener.D(handler3, eventTime3, newPos3);
      listener.m0(handler3, 1, eventTime3);
   }

   @Override
   public void h(final kl.k_2 emitter) {
      final RealmCommentStore this_ = (RealmCommentStore) first;
      final DownloadContext downloadContext1 = (DownloadContext) second;
      final List queries = (List) third;
      final RealmWriteTask task = new RealmWriteTask(this_, downloadContext1, queries, emitter);
      // The Realm write must not run on the main thread, and the check comes before the
      // transaction starts.
      AttachmentMapper.checkNotMainThread("Tried to perform Realm write on the Main Thread!");
      CommonUtils.executeTransaction(new Task(task));
   }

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
