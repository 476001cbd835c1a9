// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtensionManager (not the vendor's code): the
// extension modules whose plugins the chat input shows, the default module first.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(DefaultExtensionModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(DefaultExtensionModule module) {
        modules.remove(module);
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
