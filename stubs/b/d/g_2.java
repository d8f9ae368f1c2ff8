package b.d;

/**
 * Stand-in for the sign-in service's result callback (a sign-in service is not rebuilt here):
 * onSuccess, a() on cancel, a(j) on error.
 */
public interface g_2<T> {

    void onSuccess(T result);

    void a();

    void a(j error);
}
