/*
 * Models an outcome in which a failure is a Result.Failure wrapping a throwable and any other
 * object stands for success. exceptionOrNull accepts a plain Object and returns the throwable only
 * for a Failure, null otherwise. ResultKt builds these failures and rethrows them.
 */
package app.result;

import java.io.Serializable;
import java.util.Objects;

public final class Result<T> implements Serializable {
    public static final Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public boolean equals(Object other) {
        if (other instanceof Result<?>) {
            Objects.requireNonNull((Result<?>) other);
            if (x4.e_2.f(null, null))
                return true;
        }
        return false;
    }

    /**
     * Represents the failed result.
     */
    public static final class Failure implements Serializable {


        public final Throwable exception;

        public String toString() {
            return "Failure(" + this.exception + ')';
        }

        public boolean equals(Object other) {
            return other instanceof Result.Failure && x4.e_2.f(this.exception, ((Result.Failure) other).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public Failure(Throwable exception) {
            super();
            x4.e_2.n(exception, "exception");
            this.exception = exception;
        }

    }


    /**
     * Result has no fields, so hashCode is the constant 0 and toString the fixed text
     * Success(null).
     */
    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "Success(null)";
    }


}
