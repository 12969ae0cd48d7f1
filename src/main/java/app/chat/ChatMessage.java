/*
 * Holds one chat row as plain mutable values: two texts, a time string, two device IDs, an
 * announcement and a nickname. Each value is read and written through a matching getter and
 * setter, with no checks.
 */
package app.chat;

public class ChatMessage {

    /**
     * textcounter is typed Object, not String, so any value can be stored in it and callers must
     * cast what getTextcounter returns.
     */
    private Object textcounter;
    private String textme,
            time,
            devIDmy,
            devIDcounter,
            announcement,
            nick;

    /**
     * Stores the seven arguments in field order with no null or empty checks. Six of them are
     * Strings, so swapped arguments still compile.
     */
    public ChatMessage(Object textcounter, String textme, String time, String devIDmy,
                       String devIDcounter, String announcement, String nick) {
        this.textcounter = textcounter;
        this.textme = textme;
        this.time = time;
        this.devIDmy = devIDmy;
        this.devIDcounter = devIDcounter;
        this.announcement = announcement;
        this.nick = nick;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getDevIDcounter() {
        return devIDcounter;
    }

    public String getDevIDmy() {
        return devIDmy;
    }

    public String getNick() {
        return nick;
    }

    public Object getTextcounter() {
        return textcounter;
    }

    public String getTextme() {
        return textme;
    }

    public String getTime() {
        return time;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setDevIDcounter(String devIDcounter) {
        this.devIDcounter = devIDcounter;
    }

    public void setDevIDmy(String devIDmy) {
        this.devIDmy = devIDmy;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setTextcounter(Object textcounter) {
        this.textcounter = textcounter;
    }

    public void setTextme(String textme) {
        this.textme = textme;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
