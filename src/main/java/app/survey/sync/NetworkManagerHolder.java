/*
 * Creates one shared holder on the first getInstance call, and that holder owns a single
 * NetworkManager built in its constructor.
 */
package app.survey.sync;

import com.instabug.library.network.NetworkManager;

public class NetworkManagerHolder {

    public static NetworkManagerHolder instance;
    public NetworkManager networkManager;

    public static NetworkManagerHolder getInstance() {

        if (instance == null)
            instance = new NetworkManagerHolder();

        return instance;
    }

    public NetworkManagerHolder() {
        networkManager = new NetworkManager();
    }


}
