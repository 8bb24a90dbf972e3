// Stands in for linc.com.amplituda.AmplitudaProcessingOutput (see Amplituda.java).
package linc.com.amplituda;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import linc.com.amplituda.callback.AmplitudaErrorListener;
import linc.com.amplituda.callback.AmplitudaSuccessListener;
import linc.com.amplituda.exceptions.AmplitudaException;

public final class AmplitudaProcessingOutput<T> {
    private final File audio;

    AmplitudaProcessingOutput(File audio) {
        this.audio = audio;
    }

    @SuppressWarnings("unchecked")
    public void get(AmplitudaSuccessListener<T> onSuccess, AmplitudaErrorListener onError) {
        List<Integer> amplitudes;
        try {
            amplitudes = readWave(audio);
        } catch (IOException e) {
            if (onError != null) onError.onError(new AmplitudaException(e.getMessage()));
            return;
        }
        onSuccess.onSuccess(new AmplitudaResult<>((T) audio, amplitudes));
    }

    public void get(AmplitudaSuccessListener<T> onSuccess) {
        get(onSuccess, null);
    }

    private static int le16(byte[] b, int i) {
        return (short) ((b[i] & 0xff) | (b[i + 1] << 8));
    }

    private static int le32(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
    }

    static List<Integer> readWave(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            DataInputStream data = new DataInputStream(in);
            byte[] header = new byte[12];
            data.readFully(header);
            if (header[0] != 'R' || header[1] != 'I' || header[2] != 'F' || header[3] != 'F'
                    || header[8] != 'W' || header[9] != 'A' || header[10] != 'V' || header[11] != 'E') {
                throw new IOException("Unsupported audio format: " + file.getName());
            }
            int channels = 1, sampleRate = 0, bits = 0;
            byte[] chunk = new byte[8];
            while (true) {
                data.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                int size = le32(chunk, 4);
                byte[] body = new byte[size];
                data.readFully(body);
                if (size % 2 == 1) data.skipBytes(1);
                if (id.equals("fmt ")) {
                    channels = le16(body, 2);
                    sampleRate = le32(body, 4);
                    bits = le16(body, 14);
                } else if (id.equals("data")) {
                    // WAVE data of 8, 24 or 32 bits or in float, which the library decodes, is
                    // refused here like any other format, and reaches onError as an
                    // AmplitudaException.
                    if (bits != 16 || sampleRate <= 0) throw new IOException("Only 16-bit PCM is read");
                    int frame = 2 * channels;
                    int perAmplitude = Math.max(1, sampleRate / 100) * frame;
                    List<Integer> out = new ArrayList<>();
                    for (int start = 0; start < size; start += perAmplitude) {
                        int max = 0;
                        for (int i = start; i + 1 < Math.min(size, start + perAmplitude); i += 2) {
                            max = Math.max(max, Math.abs(le16(body, i)));
                        }
                        out.add(max);
                    }
                    return out;
                }
            }
        }
    }
}
