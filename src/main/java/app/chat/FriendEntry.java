/*
 * Holds three strings: nick, gate and db. The fields are public and also have getters and setters,
 * so code may read or change them either way.
 */
package app.chat;

public class FriendEntry {

    public String nick;
    public String gate;
    public String db;

    public FriendEntry(String nick, String gate, String db) {
        this.nick = nick;
        this.gate = gate;
        this.db = db;
    }

    public String getNick() {
        return nick;
    }

    public String getGate() {
        return gate;
    }

    public String getDb() {
        return db;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setDb(String db) {
        this.db = db;
    }
}
