package app.gallery.listener;

/**
 * 列表项拖动与滑动的回调，位置为适配器位置
 */
public interface OnItemActionListener {
    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
