// Stand-in for Firebase Storage's StorageReference (d.d.c.a0.i_2): a path in the storage folder.
package d.d.c.a0;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class i_2 {
    final d_2 storage;
    final String path;

    i_2(d_2 storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    File file() {
        return new File(storage.root, path);
    }

    // child(String)
    public i_2 f(String child) {
        return new i_2(storage, path.isEmpty() ? child : path + "/" + child);
    }

    // delete()
    public Task<Void> g() {
        if (!file().delete()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(null);
    }

    // getFile(File): copies the stored file to dest
    public c_2 h(File dest) {
        c_2 task = new c_2();
        try {
            copy(new FileInputStream(file()), dest);
            task.source.setResult(new c_2.a());
        } catch (IOException e) {
            task.source.setException(e);
        }
        return task;
    }

    // putBytes(byte[]): the upload starts at once
    public h0 i(byte[] bytes) {
        h0 task = new h0(this, bytes);
        task.B();
        return task;
    }

    static void copy(InputStream in, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        try (InputStream from = in; OutputStream to = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
            }
        }
    }
}
