/*
 * Holds the channel name read from an APK payload and the map of the remaining payload entries,
 * both as given to the constructor.
 */
package com.meituan.android.walle;

import java.util.Map;

/**
 * 渠道信息：渠道名称及其余扩展信息
 */
public final class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    /**
     * 渠道名称
     */
    public String getChannel() {
        return channel;
    }
}
