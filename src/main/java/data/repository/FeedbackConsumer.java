/*
 * Receives a Profile and, only when enabled was true at construction, pushes it wrapped in
 * Nullable into the database's profile store updates.
 */
package data.repository;

import app.profile.Profile;

import app.util.optional.Nullable;

public final class FeedbackConsumer implements ol.e_2 {
    public final boolean enabled;
    public final Database owner;

    @Override
    public final void b(Object obj) {
        boolean enabled = this.enabled;
        Database database = this.owner;
        Profile profile = (Profile) obj;
        x2.g_2.l(database, "this$0");
        // When disabled, the profile is dropped and nothing else happens.
        if (enabled) {
            database.profileStore.updates().b(new Nullable(profile));
        }
    }

    public FeedbackConsumer(boolean enabled, Database database) {
        this.enabled = enabled;
        this.owner = database;
    }
}
