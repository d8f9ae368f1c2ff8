package b.f.a;

/**
 * Stand-in for a permission requester's result: the permission's name, whether it was granted,
 * and whether Android would show a rationale for it (denied, but not for good).
 */
public class a_2 {

    public final String a;
    public final boolean b;
    public final boolean c;

    public a_2(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.a = name;
        this.b = granted;
        this.c = shouldShowRequestPermissionRationale;
    }
}
