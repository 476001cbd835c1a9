/*
 * Supplies the chat extension bar with its own plugin list and the inherited emoticon tabs. The
 * plugin list ignores the conversation type and is built fresh on each call.
 */
package com.garlatro.mmdealer.activity.im.view;

import com.garlatro.mmdealer.activity.im.view.plugin.CameraPlugin;
import com.garlatro.mmdealer.activity.im.view.plugin.GalleryPlugin;
import com.garlatro.mmdealer.activity.im.view.plugin.VideoRecordPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ImExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call, in the order camera, gallery, video, and the plugins
        // are returned in that order.
        List<IPluginModule> modules = new ArrayList<>();
        modules.add(new CameraPlugin());
        modules.add(new GalleryPlugin());
        modules.add(new VideoRecordPlugin());
        return modules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
