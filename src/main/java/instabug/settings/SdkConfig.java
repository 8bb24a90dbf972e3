package instabug.settings;

import android.net.Uri;
import android.view.View;

import com.instabug.library.Feature;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.OnSdkDismissCallback;
import com.instabug.library.OnSdkInvokedCallback;
import com.instabug.library.invocation.OnInvokeCallback;
import com.instabug.library.model.Report;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.WeakHashMap;
import com.instabug.library.internal.storage.AttachmentsUtility;

/**
 * Process-wide settings holder. Fields are public and written directly, so the defaults below
 * apply only until a caller changes them.
 */
public class SdkConfig {
    public static SdkConfig instance;

    public int primaryColor = -15893761;
    public int secondaryColor = -3815737;
    public Locale locale = Locale.getDefault();
    public InstabugColorTheme colorTheme = InstabugColorTheme.InstabugColorThemeLight;
    public WelcomeMessage.State welcomeMessageState = WelcomeMessage.State.LIVE;
    public boolean isEnabled = true;
    public boolean isFeatureEnabled;
    public int minimumVersion = -2;
    public boolean isSilentMode = false;
    public boolean isPaused = false;
    public boolean isRegistered = false;
    public boolean isShakeEnabled = false;
    public int sessionTimeoutMillis = 30 * 1000; // Default = 30 Seconds
    public boolean isAutoUpdateEnabled = true;
    public boolean isDebugMode = false;
    public boolean isScreenshotEnabled = false;
    public boolean isRecordingEnabled = false;
    public Feature.State featureState = Feature.State.DISABLED;
    public InstabugCustomTextPlaceHolder customTextPlaceHolder;
    public OnInvokeCallback onInvokeCallback;
    public OnSdkInvokedCallback onSdkInvokedCallback;
    public OnSdkDismissCallback onSdkDismissCallback;
    public Report.OnReportCreatedListener onReportCreatedListener;
    /**
     * Backed by a WeakHashMap, so a view drops out of this set once nothing else references it.
     * The set is not synchronized.
     */
    public final Collection<View> attachedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    public boolean isVisible = true;
    public String appToken = null;
    public int platform = 2;
    public ArrayList<String> attachmentNames = new ArrayList<>();
    public LinkedHashMap<Uri, String> attachments = new LinkedHashMap<Uri, String>(3);
    public long lastSyncTime;

    /**
     * Creates the shared instance on first call. The method is synchronized so that two first
     * calls at once still produce a single object.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * Skips the attachment when validateFileSize rejects it against the 5.0
     * limit. Otherwise keeps at most 3 entries, evicting the earliest inserted. Re-adding a stored
     * uri only replaces its type: no eviction happens and its position in insertion order is kept.
     */
    public void addAttachment(Uri uri, String type) {
        if (attachments != null && validateFileSize(uri, 5.0)) {
            // store up to 3 attachments
            if (attachments.size() == 3 && !attachments.containsKey(uri)) {
                // remove oldest
                Uri firstKey = attachments.keySet().iterator().next();
                attachments.remove(firstKey);
            }
            attachments.put(uri, type);
        }
    }



    /**
     * The served SDK keeps its size check private: true when the file behind the uri is at most
     * maxSizeMb megabytes.
     */
    private static boolean validateFileSize(Uri uri, double maxSizeMb) {
        return new java.io.File(uri.getPath()).length() / 1024.0 / 1024.0 <= maxSizeMb;
    }
}
