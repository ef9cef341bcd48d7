/*
 * Lazily created singleton that holds one CityInfo. get() creates the instance once under a class
 * lock, and getmCityInfo returns null until setmCityInfo has been called.
 */
package com.fenlatec.zh.base;

import com.fenlatec.zh.bean.CityInfo;

public class UserConfigManager {

    private static UserConfigManager mInstance;

    private CityInfo mCityInfo;
    public static UserConfigManager get() {
        if (mInstance == null) {
            synchronized (UserConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new UserConfigManager();
                }
            }
        }
        return mInstance;
    }

    private UserConfigManager() {

    }


    public CityInfo getmCityInfo() {
        return mCityInfo;
    }

    public void setmCityInfo(CityInfo mCityInfo) {
        this.mCityInfo = mCityInfo;
    }

}
