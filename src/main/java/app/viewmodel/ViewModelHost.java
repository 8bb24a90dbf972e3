package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ViewModelHost {

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * The host must implement both LifecycleOwner and ViewModelStoreOwner. Its own view model store goes to the
     * implementation.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner> ViewModelHost forViewModel(T host) {
        return new ViewModelHostImpl(host, host.getViewModelStore());
    }
}
