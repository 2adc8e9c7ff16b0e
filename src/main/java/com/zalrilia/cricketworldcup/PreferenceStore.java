/*
 * A singleton over one private SharedPreferences file, named by the app-name string, that holds
 * strings and Gson-serialized objects. initialize must run with a Context before getInstance,
 * which otherwise throws IllegalStateException. Later initialize calls return the existing
 * instance and ignore their context. One editor is made in the constructor and reused for every
 * write.
 */
package com.zalrilia.cricketworldcup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public class PreferenceStore {

    private static PreferenceStore instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    throw new IllegalStateException("Prefs not initialized!");
                }
            }
        }
        return instance;
    }

    public static PreferenceStore initialize(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public <T> T getObject(String key, Class<T> clazz) {
        Gson gson = new Gson();
        String json = getString(key);
        // A missing key reads as an empty string, for which Gson returns null.
        return gson.fromJson(json, clazz);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        Log.d("tag", "Adding Prefs : " + key + " > " + value);
        editor.putString(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public boolean putObjectIfChanged(String key, Object value) {
        Gson gson = new Gson();
        String newJson = gson.toJson(value);
        String oldJson = getString(key);

        // Equal JSON means no write. A first store always writes, because serialized output is
        // never the empty string a missing key returns.
        if (oldJson.equals(newJson)) {
            return false;
        } else {
            putString(key, newJson);
            return true;
        }
    }

}
