/*
 * Setting is a pair of strings, a name and a value, tied to a user by UserId; User.getSettings
 * queries these rows by passing the user's id.
 */
package com.torvevex.straightenyourback.entityclasses;

public class Setting {

    private Long id;

    private String Name;
    private String Value;

    /**
     * Primitive long, so it cannot be null and reads 0 until set, unlike the boxed id.
     */
    private long UserId;

    public Setting() {
    }

    public Setting(Long id) {
        this.id = id;
    }

    public Setting(Long id, String Name, String Value, long UserId) {
        this.id = id;
        this.Name = Name;
        this.Value = Value;
        this.UserId = UserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long UserId) {
        this.UserId = UserId;
    }

}
