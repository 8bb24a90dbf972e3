/*
 * Reacts to a wrapped, possibly empty profile. If the profile has terms and they are not accepted,
 * it broadcasts a terms event on the platform's event bus. It then refreshes messages whenever a
 * profile is present. Every kind value takes the same branch.
 */
package app.mapping;

import app.platform2.Platform2;
import profile.Profile;
import app.util.optional.Nullable;
import app.util4.AppUtils;
import functions.ErrorHandler;

public final class CallbackAdapter2 implements ErrorHandler {
    public final int kind;
    public final Object target;

    public CallbackAdapter2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            default: {
                Platform2 platform2 = (Platform2) this.target;
                Nullable nullable = (Nullable) obj;
                Platform2 instance = Platform2.INSTANCE;
                AppUtils.checkNotNullParameter(platform2, "this$0");
                Profile profile = (Profile) nullable.value;
                // Terms are shown when the profile has terms that are not yet accepted
                boolean showTerms = false;
                if (profile != null) {
                    Boolean hasTerms = profile.hasTerms();
                    if (hasTerms != null && hasTerms.booleanValue()) {
                        Boolean termsAccepted = profile.isTermsAccepted();
                        // A null accepted flag counts as not accepted. So hasTerms true with
                        // isTermsAccepted null still shows the terms.
                        showTerms = termsAccepted == null || !termsAccepted.booleanValue();
                    }
                }
                if (showTerms) {
                    platform2.getEventBus().broadcast("com.epignosishq.action.USER_SESSION.TERMS", null);
                }
                // This check is separate from the terms check, so a present profile triggers the
                // refresh whether or not the terms event went out.
                if (nullable.value != null) {
                    platform2.refreshMessagesIfAllowed();
                }
                return;
            }
        }
    }
}
