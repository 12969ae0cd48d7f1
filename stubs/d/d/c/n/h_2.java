package d.d.c.n;

import d.d.c.c_2;
import d.d.c.n.s.m;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (minified d.d.c.n.h_2): an in-process
 * database, one tree per database name, shared by everything in the process (that is, by the
 * Firebase app d.d.c.c_2). The default database starts from the server settings in seed.json
 * beside this file.
 */
public class h_2 {
    private static final Map<String, h_2> databases = new HashMap<>();
    private static c_2 app;

    final d.d.c.n.s.o repo = new d.d.c.n.s.o();

    /** getInstance(): the default database. */
    public static h_2 a() {
        return c("");
    }

    /** getInstance(name): the database of that name (the app passes c.v.b_2.e(key) or an address). */
    public static synchronized h_2 c(String name) {
        if (app != c_2.c()) {
            app = c_2.c();
            databases.clear();
        }
        h_2 database = databases.get(name);
        if (database == null) {
            database = new h_2();
            databases.put(name, database);
            if (name.isEmpty()) {
                database.repo.seed(h_2.class.getResourceAsStream("seed.json"));
            }
        }
        return database;
    }

    /** getReference(): the root. */
    public e_2 d() {
        return new e_2(repo, new m(""));
    }
}
