// Part of the RongCloud IMKit stand-in (not the vendor's code): the one-line text of a message for the
// stand-in's chat and conversation list, from the registered provider when there is one.
package io.rong.imkit.fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

class MessageSummary {

    @SuppressWarnings("unchecked")
    static CharSequence of(MessageContent content) {
        if (content == null) return "";
        IContainerItemProvider.MessageProvider provider = RongIM.getInstance().getMessageTemplate(content.getClass());
        if (provider != null) return provider.getContentSummary(content);
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof ImageMessage) return "[图片]";
        if (content instanceof VoiceMessage) return "[语音]";
        return "";
    }
}
