package app.listener;

/**
 * 选择器确定时回调三列各自的选中位置；列数不足三列时其余位置为 0
 */
public interface OnAddressSelectListener {
    void onAddressSelect(int optionOne, int optionTwo, int optionThree);
}
