// Stand-in for Firebase Storage's FileDownloadTask (d.d.c.a0.c_2) and its TaskSnapshot (c_2.a).
package d.d.c.a0;

public class c_2 extends a0<c_2.a> {
    public static class a {
    }
}
