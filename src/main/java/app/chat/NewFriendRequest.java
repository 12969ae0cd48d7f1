/*
 * Data object for one friend request. FriendOptionsChoiceListener fills it and writes it under the
 * target's newfriend_request node, keyed by the sender's adid. The database maps it through its
 * public getters, so each getter name becomes a stored field name.
 */
package app.chat;

public class NewFriendRequest {

    private String adid;
    private String gender;
    private int age;
    private String intro;
    private String photopath;
    /**
     * Typed Object so it can hold ServerValue.TIMESTAMP, which the server replaces with its own
     * time.
     */
    private Object time;
    private String ip;

    public String getAdid() {
        return adid;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getIntro() {
        return intro;
    }

    public String getIp() {
        return ip;
    }

    public String getPhotopath() {
        return photopath;
    }

    public Object getTime() {
        return time;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    /**
     * The argument order puts time before ip. The caller shown passes myEncryptedIp last to match.
     */
    public NewFriendRequest(String adid, String gender, int age, String intro, String photopath, Object time, String ip) {
        this.adid = adid;
        this.gender = gender;
        this.age = age;
        this.intro = intro;
        this.photopath = photopath;
        this.time = time;
        this.ip = ip;
    }
}
