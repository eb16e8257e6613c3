package c.a.b.b.f;

import android.app.Activity;

/**
 * Stand-in for a Google Play services task. It is complete when made, so each listener runs at
 * once.
 */
public class i<T> {
    private final T result;
    private final Exception exception;

    public i(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Whether the task succeeded.
     */
    public boolean q() {
        return exception == null;
    }

    public T m() {
        return result;
    }

    public Exception l() {
        return exception;
    }

    /**
     * The result, or the exception thrown when it is an X.
     */
    public <X extends Throwable> T n(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public i<T> b(Activity activity, d_2<T> listener) {
        listener.a(this);
        return this;
    }

    public i<T> f(Activity activity, f_2<T> listener) {
        return g(listener);
    }

    public i<T> g(f_2<T> listener) {
        if (q()) listener.b(result);
        return this;
    }
}
