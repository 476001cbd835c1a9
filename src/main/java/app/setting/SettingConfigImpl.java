/*
 * Keeps settings as ints in the app-wide private "settings" preferences file, which it fetches
 * through MainApp on every call.
 */
package app.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.garlatro.mmdealer.MainApp;

class SettingConfigImpl implements SettingConfig {

    private static final String TAG = "SettingConfigImpl";

    @Override
    public void setSettingEnabled(String key, boolean enabled) {
        // Disabled is stored as 0 and enabled as 1, so a stored value is never UNSET.
        int value = enabled ? ENABLED : 0;
        // apply writes in the background, and later reads in the same process already see the new
        // value.
        getPreferences().edit().putInt(key, value).apply();
        Log.i(TAG, "setEnabled: key= " + key + ",enabled= " + enabled);
    }

    @Override
    public int getSettingValue(String key) {
        // A key that was never written returns UNSET (-1), so callers can tell "never set" apart
        // from "disabled".
        return getPreferences().getInt(key, UNSET);
    }

    private SharedPreferences getPreferences() {
        return MainApp.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
