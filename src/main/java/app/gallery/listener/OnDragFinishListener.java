package app.gallery.listener;

/**
 * 一次拖动结束时回调
 */
public interface OnDragFinishListener {
    void onDragFinish();
}
