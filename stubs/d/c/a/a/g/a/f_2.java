// Stand-in for FirebaseUI's User (d.c.a.a.g.a.f_2): the signed-in user's phone number.
package d.c.a.a.g.a;

public class f_2 {
    // phone number
    public final String i;

    public f_2(String phoneNumber) {
        this.i = phoneNumber;
    }
}
