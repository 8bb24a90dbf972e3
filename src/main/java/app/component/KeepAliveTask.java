package app.component;

import android.os.RemoteException;

import internal.RemoteTask;
import tasks.Callback;

/**
 * The Class KeepAliveTask.
 */
public final class KeepAliveTask extends RemoteTask
{
  /** The callback. */
  public final Callback callback;

  /** The service. */
  public final TransferService service;

  /**
   * Instantiates a new keep alive task.
   *
   * @param service
   *          the service
   * @param parent
   *          the parent
   * @param callback
   *          the callback
   */
  public KeepAliveTask(TransferService service, Callback parent, Callback callback)
  {
    super(parent);
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void execute()
  {
    try
    {
      // Uses keepAliveConnection, not the serviceConnection that chunk requests go through.
      service.keepAliveConnection.service.keepAlive(service.packageName, TransferService.commonArgs(), new KeepAliveCallback(service, callback));
    }
    catch (RemoteException e)
    {
      // The error is only logged. The callback is not completed on this path.
      TransferService.logger.error(e, "keepAlive");
    }
  }
}
