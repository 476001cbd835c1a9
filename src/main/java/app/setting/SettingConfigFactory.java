/*
 * Hides the package-private implementation behind the interface.
 */
package app.setting;

public class SettingConfigFactory {
    public static SettingConfig create() {
        return new SettingConfigImpl();
    }
}
