/*
 * Persists the list of SQL Server profiles as one Gson JSON array under a single key in a private
 * SharedPreferences file. Every operation reads the whole list, changes it in memory and writes
 * the whole list back, using the profile name as identity; saveProfile and deleteProfile both
 * start from getProfiles. Writes use apply, which updates the in-memory preferences at once and
 * writes to disk in the background, so a getProfiles call right after a save already sees it.
 */
package com.telvoria.prijenosnice.postavke;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProfileManager {

    private static final String PREF_NAME = "SQLServerProfiles";
    private static final String KEY_PROFILES = "profiles";

    // Dohvati sve sačuvane profile
    public static List<SQLServerProfile> getProfiles(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(KEY_PROFILES, null);
        Type type = new TypeToken<ArrayList<SQLServerProfile>>() {}.getType();
        // With nothing stored the string is null and Gson returns null, so an empty ArrayList is
        // returned instead; callers never get null and may modify the result, and each call builds
        // a new list.
        List<SQLServerProfile> profiles = gson.fromJson(json, type);
        return profiles != null ? profiles : new ArrayList<>();
    }

    // Sačuvaj profil
    public static void saveProfile(Context context, SQLServerProfile profile) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        List<SQLServerProfile> profiles = getProfiles(context);
        // Any stored profile with the same name is replaced and the new one goes to the end:
        // saving B into [A, B, C] gives [A, C, B]. Stored names must be non-null because equals is
        // called on them.
        profiles.removeIf(p -> p.getProfileName().equals(profile.getProfileName()));
        profiles.add(profile);

        String json = gson.toJson(profiles);
        editor.putString(KEY_PROFILES, json);
        editor.apply();
    }

    // Obriši profil
    public static void deleteProfile(Context context, String profileName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();

        List<SQLServerProfile> profiles = getProfiles(context);
        profiles.removeIf(p -> p.getProfileName().equals(profileName));

        String json = gson.toJson(profiles);
        editor.putString(KEY_PROFILES, json);
        editor.apply();
    }
}
