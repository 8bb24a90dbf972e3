/*
 * Per-request settings with a ten-second default timeout; getToken never returns null.
 */
package surveys;

import java.io.Serializable;

public class RequestConfig implements Serializable {
    public int timeoutMillis = 10 * 1000;  // 10 seconds
    public int retries;
    public int offset = 0;
    public String token;

    public String getToken() {
        return token != null ? token : "";
    }
}
