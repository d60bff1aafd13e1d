package io.appstat.sdk.model;

/**
 * One device fact as a key and its value.
 */
public class Param {
    private String mKey;
    private String mValue;

    public Param(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
