// Stands in for com.github.lincollincol:amplituda (the audio waveform reader; not served by Maven Central):
// Amplituda(context).processAudio(file).get(onSuccess, onError), with the library's names. It reads
// 16-bit PCM WAVE files and gives one amplitude (the loudest sample) per 1/100 s of sound; any other
// format is refused with an AmplitudaException, as the library refuses what it cannot decode.
package linc.com.amplituda;

import android.content.Context;
import java.io.File;

public final class Amplituda {
    public Amplituda(Context context) {
    }

    public AmplitudaProcessingOutput<File> processAudio(File audio) {
        return new AmplitudaProcessingOutput<>(audio);
    }
}
