/*
 * Encodes Observer signals as plain objects so they can be stored like values. Completion is the
 * COMPLETE constant, errors and subscriptions are wrapped, and any other object is a value. accept
 * decodes one back into the matching Observer call.
 */
package app.rx.internal;

import java.io.Serializable;

import io.reactivex.rxjava3.core.Observer;

public enum NotificationLite {
    COMPLETE;

    /**
     * This class shares its simple name with the RxJava Disposable it wraps, hence the fully
     * qualified field type.
     */
    public static final class Disposable implements Serializable {
        public final io.reactivex.rxjava3.disposables.Disposable disposable;

        public Disposable(io.reactivex.rxjava3.disposables.Disposable disposable) {
            this.disposable = disposable;
        }

        @Override
        public String toString() {
            return "NotificationLite.Disposable[" + this.disposable + "]";
        }
    }

    public static final class ErrorNotification implements Serializable {
        public final Throwable exception;

        public ErrorNotification(Throwable th) {
            this.exception = th;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ErrorNotification)) {
                return false;
            }
            Throwable th = this.exception;
            Throwable other = ((ErrorNotification) obj).exception;
            // Two wrappers are equal when they hold the same or an equal throwable, null included.
            return th == other || (th != null && th.equals(other));
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "NotificationLite.Error[" + this.exception + "]";
        }
    }

    // Delivers the stored notification; returns true when it ends the sequence.
    public static <T> boolean accept(Object obj, Observer<? super T> observer) {
        if (obj == COMPLETE) {
            observer.onComplete();
            return true;
        } else if (obj instanceof ErrorNotification) {
            observer.onError(((ErrorNotification) obj).exception);
            return true;
        } else if (obj instanceof Disposable) {
            // A subscription is not terminal, so the caller keeps draining after it.
            observer.onSubscribe(((Disposable) obj).disposable);
            return false;
        } else {
            // Anything not recognised as a signal is a value; the check order means a stored
            // wrapper is never delivered through onNext.
            observer.onNext((T) obj);
            return false;
        }
    }

    @Override // java.lang.Enum
    public String toString() {
        return "NotificationLite.Complete";
    }
}
