/*
 * Mutable holder for six string fields of one chat record. The constructor fills all six at once,
 * and matching getters and setters read or replace them. No field is checked, so any of them may
 * be null, and toString renders all six on one line for logging.
 */
package app.chat;

import app.util.StringUtils;

public class ChatForm {
    private String textcounter;
    private String textme;
    private String time;
    private String devIDmy;
    private String devIDcounter;
    private String announcement;

    public String getAnnouncement() {
        return this.announcement;
    }

    public String getDevIDcounter() {
        return this.devIDcounter;
    }

    public String getDevIDmy() {
        return this.devIDmy;
    }

    public String getTextcounter() {
        return this.textcounter;
    }

    public String getTextme() {
        return this.textme;
    }

    public String getTime() {
        return this.time;
    }
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setDevIDcounter(String devIDcounter) {
        this.devIDcounter = devIDcounter;
    }

    /**
     * The parameter name differs from the field, but it sets devIDmy.
     */
    public void setDevIDmy(String deviceIDmy) {
        this.devIDmy = deviceIDmy;
    }

    public void setTextcounter(String textcounter) {
        this.textcounter = textcounter;
    }

    public void setTextme(String textme) {
        this.textme = textme;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes after its field name, and a null field prints as
        // null. For example, a form built with only time "12:00" and nulls elsewhere shows
        // time='12:00' and the other fields as 'null'.
        return StringUtils.newBuilder("BaseForm{textcounter='").append(this.textcounter).append('\'').append(", textme='")
                .append(this.textme).append('\'').append(", time='").append(this.time).append('\'').append(", devIDmy='")
                .append(this.devIDmy).append('\'').append(", devIDcounter='").append(this.devIDcounter).append('\'')
                .append(", announcement='").append(this.announcement).append('\'').append('}').toString();
    }

    public ChatForm(String textcounter, String textme, String time, String devIDmy, String devIDcounter, String announcement) {
        this.textcounter = textcounter;
        this.textme = textme;
        this.time = time;
        this.devIDmy = devIDmy;
        this.devIDcounter = devIDcounter;
        this.announcement = announcement;
    }
}
