package app.viewmodel;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.n_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ViewModelHost {

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /**
     * The host must implement both n_2 and g0_2. Its own view model store goes to the
     * implementation.
     */
    public static <T extends n_2 & g0_2> ViewModelHost forViewModel(T host) {
        return new ViewModelHostImpl(host, host.getViewModelStore());
    }
}
