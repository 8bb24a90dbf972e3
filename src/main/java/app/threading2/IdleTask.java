package app.threading2;

/**
 * One shared no-op runnable; run keeps no state, so reuse the instance.
 */
public final class IdleTask implements Runnable {

    public static final IdleTask instance = new IdleTask();

    @Override
    public final void run() {

        // Only touches the shared executor instance; the task itself does nothing.
        BackgroundExecutor executor = BackgroundExecutor.instance;
    }
}
