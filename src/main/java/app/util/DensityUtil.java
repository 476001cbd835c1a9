/*
 * Gathers screen-size reads, dp and sp to pixel conversion, soft keyboard control, and helpers
 * that slide login forms along with a page-switch animation. The form helpers take a LoginEvent
 * whose message is a form tag and whose data is the animation progress in pixels. isEventHandled
 * screens out events that should not move a form. moveContentWithKeyboard then shifts each form
 * depending on whether the target tag is already on the stack.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garlatro.mmdealer.activity.login.LoginEvent;

import java.util.Stack;

/**
 * 屏幕尺寸、dp/px 换算与软键盘工具；另有登录页各表单随切换动画移动的辅助方法。
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 1.5, 3 dp is 4.5 px
        // and becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 屏幕实际高度（或宽度）大于可用区域时，说明有虚拟导航栏
     */
    public static boolean hasNavigationBar(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        // Real metrics include the area the system bars take, while getMetrics leaves it out, so
        // the two differ when such a bar is present.
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first, since showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isMobileNumber(String mobile) {
        return StringUtils.isMobileNumber(mobile);
    }

    /**
     * 登录表单的键盘偏移：表单底部视图下沿在其父布局中的位置
     */
    public static int calculateKeyboardOffset(Context context, View bottomView) {
        // getBottom is relative to the parent and stays 0 until the view has been laid out.
        return bottomView == null ? 0 : bottomView.getBottom();
    }

    public static int calcKeyboardOffset(Context context, View bottomView) {
        return calculateKeyboardOffset(context, bottomView);
    }

    public static int getOffset(Context context, View bottomView) {
        return calculateKeyboardOffset(context, bottomView);
    }

    /**
     * 切换动画开始、结束和输入框加载这几类事件不移动表单，返回 true；动画开始时清除本表单输入框的焦点。
     * 只有消息为表单 tag、数据为动画进度的事件返回 false。
     */
    public static boolean isEventHandled(LoginEvent event, View bottomView, EditText editText) {
        if (event == null || bottomView == null) {
            // A result of true tells the caller to skip moving the form.
            return true;
        }
        String message = event.getMessage();
        if ("onAnimationStart".equals(message)) {
            if (editText != null) {
                editText.clearFocus();
            }
            return true;
        }
        // Returns false only for Float data with any message other than onAnimationEnd; any
        // non-Float data returns true.
        return !(event.getData() instanceof Float) || "onAnimationEnd".equals(message);
    }

    /**
     * 按切换动画的进度（0 到屏幕宽度）水平移动表单。前进时目标表单从右侧移入、当前表单向左移出；
     * 返回时栈顶表单向右移出、下一层表单从左侧移回。
     */
    public static void moveContentWithKeyboard(LoginEvent event, View content, Stack<String> fragmentStack,
                                               Context context, String tag) {
        if (content == null || fragmentStack == null || fragmentStack.isEmpty()
                || !(event.getData() instanceof Float)) {
            return;
        }
        // Progress runs from 0 to the screen width, so at full progress each moving form is fully
        // in or fully out of view.
        float progress = (Float) event.getData();
        int width = getScreenWidth(context);
        String target = event.getMessage();
        // search gives -1 when the target tag is absent. A target already in the stack marks a
        // return: the target slides right by progress, and the form just below the top slides in
        // from the left.
        if (fragmentStack.search(target) > -1) {
            if (TextUtils.equals(tag, target)) {
                content.setTranslationX(progress);
            } else if (fragmentStack.size() > 1 && TextUtils.equals(tag, fragmentStack.get(fragmentStack.size() - 2))) {
                // For example, with width 1080 and progress 270, this form sits at -810 and
                // reaches 0 when progress reaches the full width.
                content.setTranslationX(progress - width);
            }
        } else {
            // A target not yet in the stack marks a forward move: it enters from the right while
            // the current top leaves to the left. For example, at progress 270 of 1080 the target
            // is at 810 and the top form is at -270.
            if (TextUtils.equals(tag, target)) {
                content.setTranslationX(width - progress);
            } else if (TextUtils.equals(tag, fragmentStack.peek())) {
                content.setTranslationX(-progress);
            }
        }
    }

    public static void handleEvent(LoginEvent event, View content, Stack<String> fragmentStack,
                                   Context context, String tag) {
        moveContentWithKeyboard(event, content, fragmentStack, context, tag);
    }
}
