/*
 * Helpers that create Result.Failure values and rethrow them.
 */
package app.result;

public final class ResultKt {

    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            // sneakyThrow never returns, so the outer throw only satisfies the compiler; the
            // wrapped exception itself propagates, checked or not. Any object that is not a
            // Failure passes without effect.
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    public static final Object failure(Throwable exception) {
        x4.e_2.n(exception, "exception");
        return new Result.Failure(exception);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
