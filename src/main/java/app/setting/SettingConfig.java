/*
 * Contract for on/off settings stored per key as ints, so UNSET (-1) for a never-stored key stays
 * distinct from a stored value.
 */
package app.setting;

public interface SettingConfig {

    int UNSET=-1;
    int ENABLED=1;


    String KEY_AUTO_DOWNLOAD="auto_download";
    String KEY_IM_MESSAGE="im_message";
    String KEY_SYSTEM_MESSAGE="system_message";
    String KEY_INTERACTION_MESSAGE="interaction_message";
    String KEY_RECOMMEND_MESSAGE="recommend_message";

    void setSettingEnabled(String key, boolean enabled);

    int getSettingValue(String key);
}
