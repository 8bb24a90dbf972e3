/*
 * Handles one MessageJson from an upstream step. A null message becomes a source of a single empty
 * Nullable. Otherwise the message is stored in the shared valueHolder, passed to the repository's
 * message cache and saved through the message DAO, and the save is chained to an
 * AssignmentSubmitAdapter carrying the repository and the captured page.
 */
package data.repository;

import app.assignment.reply.AssignmentSubmitAdapter;

import app.util.optional.Nullable;

import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson;

public final class MessageJsonMapper implements ol.f_2 {
    public final gn.u_2 message;
    public final MessageRepository owner;
    public final int page;

    @Override
    public final Object apply(Object obj) {
        kl.j_2 observable;
        gn.u_2 valueHolder = this.message;
        MessageRepository messageRepository = this.owner;
        int i = this.page;
        MessageJson messageJson = (MessageJson) obj;
        x2.g_2.l(valueHolder, "$message");
        x2.g_2.l(messageRepository, "this$0");
        if (messageJson == null) {
            observable = new vl.w_2<>(new Nullable(null));
        } else {
            // Writing to the holder before the save lets other steps sharing it see the message
            // even if the save fails.
            valueHolder.j = messageJson;
            messageRepository.cacheMessages(x2.g_2.T(messageJson));
            observable = messageRepository.messageDao.saveMessage(messageJson).j(new AssignmentSubmitAdapter(messageRepository, i, 1), false, Integer.MAX_VALUE);
        }
        return observable;
    }

    public MessageJsonMapper(gn.u_2 valueHolder, MessageRepository messageRepository, int i) {
        this.message = valueHolder;
        this.owner = messageRepository;
        this.page = i;
    }
}
