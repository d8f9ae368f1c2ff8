package b.d.h0;

import com.facebook.AccessToken;

/**
 * Stand-in for the sign-in service's login result (a sign-in service is not rebuilt here):
 * a() is its access token.
 */
public class h_2 {

    public final AccessToken accessToken;

    public h_2(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
