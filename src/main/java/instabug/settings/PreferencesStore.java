/*
 * Lazily created singleton around the private SharedPreferences file named "instabug", and it
 * removes the stored app token each time it is built.
 */
package instabug.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

public class PreferencesStore {
    public static PreferencesStore instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences("instabug", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The removal uses its own editor and is applied at once; the kept editor field is not
        // involved.
        preferences.edit().remove("ib_app_token").apply();
    }

    /**
     * @return Instance of {@link PreferencesStore}
     */
    public static synchronized PreferencesStore getInstance() {
        final Context context = Instabug.getApplicationContext();
        // Returns null while there is no application context, and a later call tries again.
        if (instance == null && context != null) {
            instance = new PreferencesStore(context);
        }
        return instance;
    }

}
