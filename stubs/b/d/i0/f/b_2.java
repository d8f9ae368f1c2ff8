package b.d.i0.f;

/**
 * Stand-in for the sign-in service's share callback type (a sign-in service is not rebuilt
 * here); the app only passes it on.
 */
public interface b_2 {
}
