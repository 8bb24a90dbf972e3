/*
 * Ties a lifecycle owner to the view model store it uses and reports both when dumped.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The ViewModelHost of one lifecycle owner, bound to that owner's view model store.
 */
class ViewModelHostImpl extends ViewModelHost {
    final LifecycleOwner host;
    final ViewModelStore store;

    ViewModelHostImpl(LifecycleOwner host, ViewModelStore store) {
        this.host = host;
        this.store = store;
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Prints one line, the prefix then ViewModelHost{host=… store=…}, from each object's
        // toString; fd and args go unread.
        writer.print(prefix);
        writer.print("ViewModelHost{host=");
        writer.print(host);
        writer.print(" store=");
        writer.print(store);
        writer.println("}");
    }
}
