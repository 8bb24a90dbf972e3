/*
 * Implements several single-method callback interfaces over one owner and payload pair, casting
 * both to fit each entry point. apply asks a UnitRepository's remote source to load a
 * MessageFolder. b passes a forum post's id and name to a TopicHolder's clicks. run finishes a
 * UnitDownloadTask with a Flowable emitter. Only invoke reads kind, which picks the
 * AnalyticsListener event to forward.
 */
package app.callbacks2;

import com.google.android.exoplayer2.util.ListenerSet;

import app.discussion3.ForumPost;
import app.discussion3.ReplyItem;
import app.discussion3.TopicHolder;
import app.download2.UnitDownloadTask;
import messaging.MessageFolder;
import app.repository.UnitRepository;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

public final class FolderItemCallback implements ListenerSet.Event, ol.e_2, ol.a_2, ol.f_2 {

   @Override
   public Object apply(final Object p0) {
      final UnitRepository this_ = (UnitRepository) owner;
      final MessageFolder folder = (MessageFolder) payload;
      // The apply argument is ignored; the folder comes from the payload.
      return this_.remote.loadFolder(folder);
   }

   @Override
   public void b(final Object p0) {
      final TopicHolder this_ = (TopicHolder) owner;
      final ReplyItem item = (ReplyItem) payload;
      final ForumPost post = item.post;
      // Only the post's id and name are taken from the reply item and passed on together.
      this_.clicks.b(new tm.f_2<>(post.id, post.name));
   }

   @Override
   public void invoke(final Object listener) {
      // Kind 0 forwards an Exception, kind 1 a Player.Commands and any other value a VideoSize, so
      // the payload must match the kind.
      switch (kind) {
         case 1:
            {
               final AnalyticsListener.EventTime handler2 = (AnalyticsListener.EventTime) owner;
               final Player.Commands parameters = (Player.Commands) payload;
               AnalyticsListener var4 = (AnalyticsListener) listener;
               var4.onCommandsChanged(handler2, parameters);
               return;
            }
         case 0:
            {
               final AnalyticsListener.EventTime handler1 = (AnalyticsListener.EventTime) owner;
               final Exception exception = (Exception) payload;
               final AnalyticsListener var16 = (AnalyticsListener) listener;
               var16.onError(handler1, exception);
               return;
            }
         default:
            {
               final AnalyticsListener.EventTime handler3 = (AnalyticsListener.EventTime) owner;
               VideoSize playbackState = (VideoSize) payload;
               final AnalyticsListener var16 = (AnalyticsListener) listener;
               var16.onVideoSizeChanged(handler3, playbackState);
               // After onVideoSizeChanged, V receives the size's fields j, k, l and m in that
               // order with the same EventTime.
               var16.V(handler3, playbackState.j, playbackState.k, playbackState.l, playbackState.m);
            }
      }

   }

   @Override
   public void run() {
      final UnitDownloadTask this_ = (UnitDownloadTask) owner;
      final io.reactivex.rxjava3.core.FlowableEmitter emitter = (io.reactivex.rxjava3.core.FlowableEmitter) payload;
      // run ignores kind; the emitter held in the payload is handed to finish.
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
