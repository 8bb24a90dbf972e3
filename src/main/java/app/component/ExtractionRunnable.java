/*
 * Runs one of two jobs, chosen by the constructor that set kind. Kind 1 passes the exception
 * stored in a ResultHolder to the listener of a TaskHolder. Kind 0 sends a VisualStep built from a
 * Bundle through the DelegateFactory's dispatcher. If that returns true, it drains the
 * ServiceRegistry's task queue, handing each task to the handler for its runtime type until the
 * queue gives no task. The registry's looping flag lets only one drain run at a time, and the flag
 * is cleared when the queue is drained.
 */
package app.component;

import android.os.Bundle;
import android.util.Log;

import app.extraction.ExtractionTask;
import app.mapping.VisualStep;
import app.tasks.ResultHolder;
import app.tasks.TaskHolder;

public final class ExtractionRunnable implements Runnable {

  /**
   * Holds the ResultHolder for kind 1 or the DelegateFactory for kind 0; run casts it back
   * according to kind.
   */
  public final Object target;
  public final Object payload;
  /**
   * Only 1 and 0 are handled; any other value makes run return without doing anything.
   */
  public final int kind;

  /**
   * Note the crossover: the TaskHolder goes into payload and the ResultHolder into target, the
   * reverse of the order the arguments arrive in.
   */
  public ExtractionRunnable(TaskHolder holderObj, ResultHolder lockHolderObj) {
    this.kind = 1;
    this.payload = holderObj;
    this.target = lockHolderObj;
  }

    public ExtractionRunnable(DelegateFactory delegateeFactory, Bundle bundle) {
      this.kind = 0;
      this.target = delegateeFactory;
      this.payload = bundle;
  }

  @Override
  public final void run() {

      switch (this.kind) {
          case 1:
              TaskHolder taskHolder = (TaskHolder) this.payload;
              final ResultHolder result = (ResultHolder) this.target;
              // The holder's lock is held for the whole delivery, so the listener runs under it;
              // the result's lock is held only while the exception is read. If no listener is set,
              // nothing is delivered.
              synchronized (taskHolder.lock) {
                  if (taskHolder.listener != null) {
                      Exception exception;
                      synchronized (result.lock) {
                          exception = result.exception;
                      }
                      // The exception read under the result's lock is passed as is, null included.
                      taskHolder.listener.accept(exception);
                  }
              }
              return;

          case 0:
              DelegateFactory delegateFactory = (DelegateFactory) this.target;
              Bundle bundle = (Bundle) this.payload;

              // The dispatcher's answer is cast to Boolean and unboxed, so it must be a non-null
              // Boolean; false skips the drain entirely.
              if ((Boolean) delegateFactory.dispatcher.dispatch(new VisualStep(delegateFactory.dispatcher, bundle))) {

                  final ServiceRegistry extractorLoop = delegateFactory.serviceRegistry;
                  ServiceRegistry.logger.log(Log.DEBUG, "Run extractor loop");
                  // Only the caller that flips the flag from false to true drains the queue; a
                  // concurrent caller logs a warning and returns without touching the flag.
                  if (!extractorLoop.looping.compareAndSet(false, true)) {
                      ServiceRegistry.logger.log(Log.WARN, "runLoop already looping; return");
                      return;
                  }
                  while (true) {
                      ExtractionTask task = null;
                      try {
                          // If get throws, task stays null, so the loop ends after the error is
                          // handled below.
                          task = extractorLoop.taskQueue.get();

                      } catch (NextTaskException e) {
                          ServiceRegistry.logger.log(
                                  Log.ERROR,
                                  "Error while getting next extraction task: %s",
                                  e.getMessage());

                          // Only codes of zero or more mark the session failed and are reported;
                          // for example, a code of -1 is logged and then simply ends the loop.
                          if (e.code >= 0) {
                              extractorLoop.stateStore.get().notifySessionFailed(e.code);
                              extractorLoop.reportError(e.code, e);
                          }
                      }
                      // A null task ends the drain, whether the queue returned null or get threw.
                      if (task == null) {
                          break;
                      }

                      try {
                          // A task matching none of the five types is logged by class name and
                          // skipped, and the loop moves on.
                          if (task instanceof InitialTask) {
                              extractorLoop.initialHandler.handle((InitialTask) task);
                          } else {
                              if (task instanceof Restored) {
                                  extractorLoop.restoredHandler.handle((Restored) task);
                              } else {
                                  if (task instanceof ProgressTask) {
                                      extractorLoop.progressHandler.handle((ProgressTask) task);
                                  } else {
                                      if (task instanceof CompletedTask) {
                                          extractorLoop.completedHandler.handle((CompletedTask) task);
                                      } else {
                                          if (task instanceof FailedTask) {
                                              extractorLoop.failedHandler.handle((FailedTask) task);
                                          } else {
                                              ServiceRegistry.logger.log(Log.ERROR, "Unknown task type: %s",
                                                      task.getClass().getName());
                                          }
                                      }
                                  }
                              }
                          }
                          // After a successful handler the loop fetches the next task straight
                          // away.
                          continue;

                      } catch (Exception e) {
                          ServiceRegistry.logger.log(
                                  Log.ERROR,
                                  "Error during extraction task: %s",
                                  e.getMessage());
                          // A handler failure is recorded and reported under the task's id, then
                          // control falls to the end of the loop body and the next task is
                          // fetched, so one bad task does not stop the drain.
                          extractorLoop.stateStore.get().notifySessionFailed(task.id);
                          extractorLoop.reportError(task.id, e);
                      }
                  }

                  // Reached only through the break above, which lets a later run start a new
                  // drain.
                  extractorLoop.looping.set(false);
              }
      }
    }
}
