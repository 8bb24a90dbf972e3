// Stands in for linc.com.amplituda.exceptions.AmplitudaException (see linc/com/amplituda/Amplituda.java).
package linc.com.amplituda.exceptions;

public class AmplitudaException extends Exception {
    public AmplitudaException(String message) {
        super(message);
    }
}
