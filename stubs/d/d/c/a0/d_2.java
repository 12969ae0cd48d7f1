// Stand-in for Firebase Storage's FirebaseStorage (d.d.c.a0.d_2): the stored files live in a
// folder "storage" of the app's own files dir, each under its storage path.
package d.d.c.a0;

import java.io.File;

public class d_2 {
    final File root;

    d_2(File root) {
        this.root = root;
    }

    // getInstance()
    public static d_2 b() {
        return new d_2(new File(d.d.c.c_2.c().a.getFilesDir(), "storage"));
    }

    // getReference()
    public i_2 d() {
        return new i_2(this, "");
    }
}
