/*
 * Holds what one device sensor reported, set once by the constructor and readable only through
 * getters. Property.sensor fills one per entry of the platform's sensor list.
 */
package io.appstat.sdk.model;

/**
 * The facts of one device sensor.
 */
public class Sensor {
    /**
     * The platform's sensor type constant, as android.hardware.Sensor.getType gives it.
     */
    private int mType;
    private String mName;
    private String mVendor;
    private int mVersion;
    private float mResolution;
    /**
     * Power draw in milliamperes, as the platform reports it while the sensor is in use.
     */
    private float mPower;
    private float mMaximumRange;

    public Sensor(int type, String name, String vendor, int version, float resolution, float power, float maximumRange) {
        mType = type;
        mName = name;
        mVendor = vendor;
        mVersion = version;
        mResolution = resolution;
        mPower = power;
        mMaximumRange = maximumRange;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getVendor() {
        return mVendor;
    }

    public int getVersion() {
        return mVersion;
    }

    public float getResolution() {
        return mResolution;
    }

    public float getPower() {
        return mPower;
    }

    public float getMaximumRange() {
        return mMaximumRange;
    }
}
