// Stands in for linc.com.amplituda.callback.AmplitudaErrorListener (see linc/com/amplituda/Amplituda.java).
package linc.com.amplituda.callback;

import linc.com.amplituda.exceptions.AmplitudaException;

public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}
