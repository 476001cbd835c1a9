// stand-in for the unserved com.example.videoplayer library
package com.example.videoplayer;

/**
 * 记住当前的播放器，供页面返回和停止时使用
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private NiceVideoPlayer currentPlayer;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    void setCurrentPlayer(NiceVideoPlayer player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    /**
     * 这个替代品没有全屏或小窗模式，返回键总是交给页面处理
     */
    public boolean handleBackPressed() {
        return false;
    }

    public void releasePlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }
}
