// Stands in for linc.com.amplituda.AmplitudaResult (see Amplituda.java).
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaResult<T> {
    private final T audioSource;
    private final List<Integer> amplitudes;

    AmplitudaResult(T audioSource, List<Integer> amplitudes) {
        this.audioSource = audioSource;
        this.amplitudes = amplitudes;
    }

    public T getAudioSource() {
        return audioSource;
    }

    public List<Integer> amplitudesAsList() {
        return new ArrayList<>(amplitudes);
    }
}
