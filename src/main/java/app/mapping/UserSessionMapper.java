package app.mapping;

import com.ixnolor.android.core.domain.entities.user.UserProfile;
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson;

import profile.Profile;

import app.util.optional.Nullable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the user session's profile (MainApplication: the session stream's value, which the
 * session only ever sets to a signed-in profile), as the app's profile.Profile.
 */
public final class UserSessionMapper implements Function<Nullable<UserProfile>, Profile> {
    public static final UserSessionMapper INSTANCE = new UserSessionMapper();

    private UserSessionMapper() {
    }

    @Override
    public Profile apply(Nullable<UserProfile> session) {
        return ((UserProfileJson) session.getValue()).toProfile();
    }
}
