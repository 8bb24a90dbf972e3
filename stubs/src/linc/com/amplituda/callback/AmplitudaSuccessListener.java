// Stands in for linc.com.amplituda.callback.AmplitudaSuccessListener (see linc/com/amplituda/Amplituda.java).
package linc.com.amplituda.callback;

import linc.com.amplituda.AmplitudaResult;

public interface AmplitudaSuccessListener<T> {
    void onSuccess(AmplitudaResult<T> result);
}
