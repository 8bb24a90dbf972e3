package app.api;

import app.error.ApiErrorModel;

/**
 * A failed call as a value rather than an error: why it failed, the server's or network's error ({@link Cause.Api})
 * or anything else ({@link Cause.Other}). StepDispatcher (kind 12) turns a stream's error into one.
 */
public final class ApiFailure {
    public final Cause cause;

    public ApiFailure(Cause cause) {
        this.cause = cause;
    }

    /** Why a call failed. */
    public abstract static class Cause {
        private Cause() {
        }

        /** The call's own error: an error answer, a failed or timed-out network, no connection. */
        public static final class Api extends Cause {
            public final ApiErrorModel error;

            public Api(ApiErrorModel error) {
                this.error = error;
            }
        }

        /** Any other throwable. */
        public static final class Other extends Cause {
            public static final Other INSTANCE = new Other();

            private Other() {
            }
        }
    }
}
