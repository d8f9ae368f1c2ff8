package b.d;

/**
 * Stand-in for the sign-in service's exception (a sign-in service is not rebuilt here).
 */
public class j extends RuntimeException {

    public j(String message) {
        super(message);
    }
}
