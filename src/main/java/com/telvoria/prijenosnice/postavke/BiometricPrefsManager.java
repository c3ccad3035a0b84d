/*
 * Keeps an operator name, a password string and a biometric flag in the private "UserPrefs"
 * SharedPreferences file. One instance per Context wraps that file, and every write goes through
 * apply(). Reads return an empty string or false when nothing has been saved yet.
 */
package com.telvoria.prijenosnice.postavke;

import android.content.Context;
import android.content.SharedPreferences;

public class BiometricPrefsManager {
    private static final String PREFS_NAME = "UserPrefs";
    private static final String KEY_OPERATOR = "operator_name";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_BIOMETRIC = "biometric_enabled";
    private SharedPreferences sharedPreferences;

    public BiometricPrefsManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes all three values in one asynchronous apply().
     */
    public void saveUser(String operatorName, String kriptPassword, boolean biometricEnabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_OPERATOR, operatorName);
        editor.putString(KEY_PASSWORD, kriptPassword);
        editor.putBoolean(KEY_BIOMETRIC, biometricEnabled);
        editor.apply();
    }

    public String getOperatorName() {
        // Returns "" both when the value was never saved and after clearUserData.
        return sharedPreferences.getString(KEY_OPERATOR, "");
    }

    public String getKriptPassword() {
        return sharedPreferences.getString(KEY_PASSWORD, "");
    }

    public boolean isBiometricEnabled() {
        return sharedPreferences.getBoolean(KEY_BIOMETRIC, false);
    }

    /**
     * Only the flag is rewritten, while the stored name and password keep their current values.
     */
    public void setBiometricEnabled(boolean enabled) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_BIOMETRIC, enabled);
        editor.apply();
    }

    public void clearUserData() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() removes every key in the "UserPrefs" file, not only the three keys used by this
        // class.
        editor.clear();
        editor.apply();
    }
}
