// Stand-in for Firebase Storage's UploadTask (d.d.c.a0.h0) and its TaskSnapshot (h0.b_2): B()
// (queue) writes the bytes or the file into the storage folder under the reference's path.
package d.d.c.a0;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class h0 extends a0<h0.b_2> {
    final i_2 ref;
    final Uri file;
    byte[] bytes;

    public h0(i_2 ref, Object metadata, Uri file, Uri existingUploadUri) {
        this.ref = ref;
        this.file = file;
    }

    h0(i_2 ref, byte[] bytes) {
        this(ref, null, null, null);
        this.bytes = bytes;
    }

    // queue()
    public void B() {
        try {
            i_2.copy(bytes != null ? new ByteArrayInputStream(bytes) : new FileInputStream(file.getPath()), ref.file());
            source.setResult(new b_2());
        } catch (IOException e) {
            source.setException(e);
        }
    }

    public static class b_2 {
    }
}
