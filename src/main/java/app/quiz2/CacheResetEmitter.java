/*
 * Wipes the session's database when an observable subscribes, carrying the first stored profile
 * (when refresh is set) and the course units (when clearDownloads is set) across the wipe by
 * reading them first and saving them back afterwards, then clears network cookies.
 */
package app.quiz2;

import java.util.List;

import app.model4.CourseUnit;
import app.user.realm.ProfileRealm;

public final class CacheResetEmitter implements io.reactivex.rxjava3.core.ObservableOnSubscribe<Object> {
    public final boolean refresh;
    public final DefaultUserSession owner;
    public final boolean clearDownloads;

    public CacheResetEmitter(boolean refresh, DefaultUserSession owner, boolean clearDownloads) {
        this.refresh = refresh;
        this.owner = owner;
        this.clearDownloads = clearDownloads;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<Object> emitter) {
        boolean refresh = this.refresh;
        DefaultUserSession defaultUserSession = this.owner;
        boolean clearDownloads = this.clearDownloads;
        // Keep the selected data across the database reset
        ProfileRealm profileRealm = refresh ? (ProfileRealm) kotlin.collections.CollectionsKt.firstOrNull(defaultUserSession.dbUsers.getProfile()) : null;
        List<CourseUnit> units = clearDownloads ? defaultUserSession.dbCourses.getUnits() : null;
        // Both snapshots are taken before this call, so the saves below write back what existed
        // before the wipe; an empty profile list leaves profileRealm null and no profile is saved
        // back.
        defaultUserSession.db.clear();
        if (profileRealm != null) {
            defaultUserSession.dbUsers.save(profileRealm);
        }
        if (units != null) {
            defaultUserSession.dbCourses.saveUnits(units);
        }
        defaultUserSession.networkUtil.clearCookies();
    }
}
