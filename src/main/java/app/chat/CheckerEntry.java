/*
 * Plain holder for four values, with gender, use_gen and count as strings and time as an Object.
 * The constructor sets them, and matching getters and setters read or replace them.
 */
package app.chat;

public class CheckerEntry {

    private String gender;

    private String use_gen;

    /**
     * count is kept as text, not as a number.
     */
    private String count;

    /**
     * time is typed Object, so a value of any type is accepted.
     */
    private Object time;

    public CheckerEntry(String gender, String use_gen, String count, Object time) {
        this.gender = gender;
        this.use_gen = use_gen;
        this.count = count;
        this.time = time;
    }

    public String getGender() {
        return gender;
    }

    public String getUse_gen() {
        return use_gen;
    }

    public String getCount() {
        return count;
    }

    public Object getTime() {
        return time;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUse_gen(String use_gen) {
        this.use_gen = use_gen;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setTime(Object time) {
        this.time = time;
    }
}
