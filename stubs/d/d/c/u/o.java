// Stand-in for Firebase Instance ID's InstanceIdResult (d.d.c.u.o).
package d.d.c.u;

public class o {
    final String token;

    public o(String token) {
        this.token = token;
    }

    // getToken()
    public String a() {
        return token;
    }
}
