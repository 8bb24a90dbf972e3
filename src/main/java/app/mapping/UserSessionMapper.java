package app.mapping;

import com.ixnolor.android.core.domain.entities.user.UserProfile;

import app.util.optional.Nullable;
import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps the user session's profile (MainApplication: the session stream's value, which the
 * session only ever sets to a signed-in profile).
 */
public final class UserSessionMapper implements Function<Nullable<UserProfile>, UserProfile> {
    public static final UserSessionMapper INSTANCE = new UserSessionMapper();

    private UserSessionMapper() {
    }

    @Override
    public UserProfile apply(Nullable<UserProfile> session) {
        return session.getValue();
    }
}
