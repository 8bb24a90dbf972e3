// The first commit's name for kotlinx.coroutines.Dispatchers as the merged click listeners call it; the member passes through.
package dispatch;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class AppDispatchers {
    public static final AppDispatchers INSTANCE = new AppDispatchers();

    private AppDispatchers() {
    }

    /** The main-thread dispatcher (Dispatchers.Main). */
    public MainCoroutineDispatcher mainDispatcher() {
        return Dispatchers.getMain();
    }
}
