/*
 * Persists device registration state in the private preferences file cretivocs_pref: a registered
 * flag plus registered and refreshed device tokens. Each setter writes through one editor created
 * in the constructor and saves with apply. That updates memory at once and writes to disk in the
 * background.
 */
package com.melvibex.hbd.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStorage {

    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;


    public DataStorage(Context context) {
        sharedPreferences = context.getSharedPreferences("cretivocs_pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setDeviceRegistered(Boolean isDeviceRegistered) {
        editor.putBoolean("is_device_registered", isDeviceRegistered);
        editor.apply();

    }

    /**
     * Returns false until a value is set, and the token getters likewise return null.
     */
    public Boolean isDeviceRegistered() {
        return sharedPreferences.getBoolean("is_device_registered", false);
    }

    public void setRegisteredDeviceToken(String deviceToken) {
        editor.putString("registered_device_token", deviceToken);
        editor.apply();

    }

    public String getregisteredDeviceToken() {
        return sharedPreferences.getString("registered_device_token", null);
    }

    public void setRefreshedDeviceToken(String deviceToken) {
        editor.putString("refreshed_device_token", deviceToken);
        editor.apply();

    }

    public String getRefreshedDeviceToken() {
        return sharedPreferences.getString("refreshed_device_token", null);
    }

}
