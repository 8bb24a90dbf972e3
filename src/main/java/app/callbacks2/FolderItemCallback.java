package app.callbacks2;

import app.discussion3.ForumPost;
import app.discussion3.ReplyItem;
import app.discussion3.TopicHolder;
import app.download2.UnitDownloadTask;
import app.message.MessageFolder;
import app.repository.UnitRepository;
import app.mapping.y1_2;
import app.callbacks2.b_2;

/**
 * Only d switches on kind. apply, b and run always use the same casts.
 */
public final class FolderItemCallback implements m3.p_2.a_2, ol.e_2, ol.a_2, ol.f_2 {

   @Override
   public Object apply(final Object p0) {
      final UnitRepository this_ = (UnitRepository) owner;
      final MessageFolder folder = (MessageFolder) payload;
      // The argument is ignored, and the folder captured at construction is loaded.
      return this_.remote.loadFolder(folder);
   }

   @Override
   public void b(final Object p0) {
      final TopicHolder this_ = (TopicHolder) owner;
      final ReplyItem item = (ReplyItem) payload;
      final ForumPost post = item.post;
      // Clicks are emitted as a pair of the post's id and name.
      this_.clicks.b(new tm.f_2<>(post.id, post.name));
   }

   @Override
   public void d(final Object listener) {
      switch (kind) {
         case 1:
            {
               final b_2.a_2 handler2 = (b_2.a_2) owner;
               final y1_2.b_2 parameters = (y1_2.b_2) payload;
               b_2 var4 = (b_2) listener;
               var4.G(handler2, parameters);
               return;
            }
         // Kind 0 forwards an exception to the listener.
         case 0:
            {
               final b_2.a_2 handler1 = (b_2.a_2) owner;
               final Exception exception = (Exception) payload;
               final b_2 var16 = (b_2) listener;
               var16.R(handler1, exception);
               return;
            }
         default:
            {
               final b_2.a_2 handler3 = (b_2.a_2) owner;
               n3.r_2 playbackState = (n3.r_2) payload;
               final b_2 var16 = (b_2) listener;
               var16.h(handler3, playbackState);
               // The default kind forwards the playback state, then its four fields as separate
               // arguments.
               var16.V(handler3, playbackState.j, playbackState.k, playbackState.l, playbackState.m);
            }
      }

   }

   @Override
   public void run() {
      final UnitDownloadTask this_ = (UnitDownloadTask) owner;
      final kl.e_2 emitter = (kl.e_2) payload;
      this_.finish(emitter);
   }

   public FolderItemCallback(final Object owner, final Object payload, final int kind) {
      this.kind = kind;
      this.owner = owner;
      this.payload = payload;
   }

   public final int kind;
   public final Object owner;
   public final Object payload;


}
