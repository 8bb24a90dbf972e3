package app.component;

import android.os.RemoteException;
import android.util.Log;

import internal.RemoteTask;
import tasks.Callback;

/**
 * The Class FileDescriptorTask.
 */
public final class FileDescriptorTask extends RemoteTask
{
  /** The callback. */
  public final Callback callback;

  /** The chunk id. */
  public final String chunkId;

  /** The file name. */
  public final String fileName;

  /** The chunk index. */
  public final int chunkIndex;

  /** The session. */
  public final int session;

  /** The owner. */
  public final TransferService owner;

  /**
   * Instantiates a new file descriptor task.
   *
   * @param owner
   *          the owner
   * @param parent
   *          the parent
   * @param session
   *          the session
   * @param chunkId
   *          the chunk id
   * @param fileName
   *          the file name
   * @param chunkIndex
   *          the chunk index
   * @param callback
   *          the callback
   */
  public FileDescriptorTask(TransferService owner, Callback parent, int session, String chunkId, String fileName, int chunkIndex, Callback callback)
  {
    super(parent);
    this.owner = owner;
    this.session = session;
    this.chunkId = chunkId;
    this.fileName = fileName;
    this.chunkIndex = chunkIndex;
    this.callback = callback;
  }

  @Override
  public final void execute()
  {
    try
    {
      // On success the result reaches callback through ChunkFileDescriptorCallback.
      owner.serviceConnection.service.getChunkFileDescriptor(owner.packageName, TransferService.chunkArgs(session, chunkId, fileName, chunkIndex), TransferService.commonArgs(), new ChunkFileDescriptorCallback(owner, callback));
    }
    catch (RemoteException e)
    {
      // A failed call is logged with all chunk arguments. The callback is then failed with the
      // RemoteException wrapped in a RuntimeException, so it completes on this path too.
      TransferService.logger.log(Log.ERROR, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{chunkId, fileName, chunkIndex, session});
      callback.setException(new RuntimeException(e));
    }
  }
}
