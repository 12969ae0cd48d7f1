/*
 * Mutable record for one user profile: ad id, gender, age, intro, photo path, time and ip, each
 * with a plain getter and setter.
 */
package app.chat;

public class UserProfile {

    /**
     * The String fields are stored exactly as passed, and null is accepted.
     */
    private String photopath, adid, intro, gender, ip;
    private int age;
    private long time;

    /**
     * The argument order differs from the field declarations: gender comes second, photopath fifth
     * and time sixth.
     */
    public UserProfile(String adid, String gender, int age, String intro, String photopath, long time, String ip) {
        this.adid = adid;
        this.gender = gender;
        this.age = age;
        this.intro = intro;
        this.photopath = photopath;
        this.time = time;
        this.ip = ip;
    }



    public String getAdid() { return adid; }

    public int getAge() { return age; }

    public String getGender() { return gender; }

    public String getIntro() { return intro; }

    public String getIp() { return ip; }

    public String getPhotopath() { return photopath; }

    public long getTime() { return time; }


    public void setAdid(String adid) { this.adid = adid; }

    public void setAge(int age) { this.age = age; }

    public void setGender(String gender) { this.gender = gender; }

    public void setIntro(String intro) { this.intro = intro; }

    public void setIp(String ip) { this.ip = ip; }

    public void setPhotopath(String photopath) { this.photopath = photopath; }

    public void setTime(long time) { this.time = time; }


}
