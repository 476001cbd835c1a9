/*
 * Runs a login screen that keeps three form fragments (message login, registration, password
 * login) in one container and animates between them, with a static stack of fragment tags
 * recording the path taken. Clicks, the back key and EventBus events all call switchFragment. It
 * cross-fades the matching bottom panels, moves the tab cursors and close icons, and posts
 * LoginEvents with the animation's progress; onSwitchFinished then pushes or pops the stack. When
 * a field gains focus through onFieldFocused, the form slides up before the keyboard opens, and
 * animateSheet slides it back down. While a switch or slide animation runs, the animating flag
 * blocks touches, the back key and events, and a looping animator cross-fades four header images.
 */
package com.garlatro.mmdealer.activity.login;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseActivity;
import com.garlatro.mmdealer.model.normal.EventBusModel;
import com.garlatro.mmdealer.view.LoginEditText;

import app.util.ToastUtils;
import app.util.DensityUtil;
import app.util.TabLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for clicks on the close and tab views, and receives field focus and back callbacks from
 * LoginEditText as its SoftKeyBoardListener.
 */
public class MessageLoginActivity extends BaseActivity implements View.OnClickListener, LoginEditText.SoftKeyBoardListener {
    /**
     * Static, so every instance shares it; resetTabs clears it and seeds it with the message-login
     * tag on each onCreate, so the bottom entry is always that tag and a size above 1 means a back
     * step exists.
     */
    public static Stack<String> fragmentStack = new Stack<>();
    private static final String TAG = "MessageLoginActivity";
    @BindView(R.id.ll_login_message)
    View ll_login_message;
    @BindView(android.R.id.content)
    ViewGroup content;
    @BindView(R.id.head)
    View head;
    @BindView(R.id.login_close_black)
    View login_close_black;
    @BindView(R.id.login_close_black_back)
    View login_close_black_back;
    @BindView(R.id.login_close_white_back)
    View login_close_white_back;
    @BindView(R.id.login_close_white)
    View login_close_white;
    @BindView(R.id.sc_context)
    View sc_context;
    @BindView(R.id.bottom_login_message)
    View bottom_login_message;
    @BindView(R.id.bottom_btn_commit)
    View bottom_btn_commit;
    @BindView(R.id.bottom_login_register)
    View bottom_login_register;
    @BindView(R.id.bottom_login_password)
    View bottom_login_password;
    @BindView(R.id.preemption_focus)
    View preemption_focus;
    @BindView(R.id.tv_erification_code)
    View tv_erification_code;
    @BindView(R.id.tv_password)
    View tv_password;
    @BindView(R.id.tv_register_title)
    View tv_register_title;
    @BindView(R.id.et_preemption_focus)
    EditText et_preemption_focus;
    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.login_title_black)
    TextView login_title_black;
    @BindView(R.id.login_title_white)
    TextView login_title_white;
    @BindView(R.id.ll_btn_bg)
    View ll_btn_bg;
    @BindView(R.id.login_register_btn)
    View login_register_btn;
    @BindView(R.id.ll_login_white)
    View ll_login_white;
    @BindView(R.id.tv_login_title)
    View tv_login_title;
    @BindView(R.id.iv_triangle_cursor)
    View iv_triangle_cursor;
    @BindView(R.id.login_register_layout)
    View login_register_layout;
    @BindView(R.id.iv_03)
    View iv_03;
    @BindView(R.id.iv_04)
    View iv_04;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.re_carousel)
    RelativeLayout re_carousel;
    private Bundle savedInstanceState;
    /**
     * Matched by the literal 10 checked in onActivityResult.
     */
    private final int requestCode = 10;
    private MessageLoginFragment messageFragment;
    private RegisterFragment registerFragment;
    private PasswordLoginFragment passwordFragment;
    /**
     * The bottom panel being switched to; switchFragment sets it, and animateSheet later shifts
     * its translationY.
     */
    private View targetView;
    /**
     * True from the start of a switch or sheet animation until its end or cancel callback runs;
     * while true, touches are swallowed and back, clicks via handleBack, and EventBusModel events
     * are ignored.
     */
    private boolean animating = false;
    private String targetTag;
    /**
     * Maps each fragment tag to its bottom panel view, so a tag from the stack can be turned into
     * the view to fade.
     */
    private HashMap<String, View> viewsByTag = new HashMap<>();
    /**
     * Collects views that announce themselves with an onFinishInflate LoginEvent.
     */
    private ArrayList<View> inflatedViews = new ArrayList<>();
    private EditText focusedEditText;
    /**
     * Half the height difference between preemption_focus and ll_login_message, stored so that
     * sliding back down can reverse the same distance.
     */
    private int keyboardOffset = 0;
    private ArrayMap<Integer, View> carouselViews = new ArrayMap<>();
    /**
     * Index (0 to 3) of the header image that is fading out in the current carousel cycle.
     */
    private int carouselIndex = 0;
    private ValueAnimator carouselAnimator;

    public MessageLoginActivity() {
    }

    /**
     * Shows a toast and opens this screen from any context; no flags are added to the intent.
     */
    public static void start(Context context) {
        ToastUtils.showToast("请先登录");
        context.startActivity(new Intent(context, MessageLoginActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login_message;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a message fragment that the FragmentManager restored under this tag, and only
        // builds a new one when none exists.
        this.messageFragment = (MessageLoginFragment) getSupportFragmentManager().findFragmentByTag("MessageLoginFragment");
        if (this.messageFragment == null) {
            this.messageFragment = new MessageLoginFragment();
        }
        // The fragments do not own their submit buttons; each gets the button from its bottom
        // panel in this activity.
        this.messageFragment.setBottomBtn(this.bottom_login_message.findViewById(R.id.btn_login));
        // On a fresh start these lookups return null, and onResume creates both fragments; after a
        // restore they are reattached here.
        this.registerFragment = (RegisterFragment) getSupportFragmentManager().findFragmentByTag("RegisterFragment");
        this.passwordFragment = (PasswordLoginFragment) getSupportFragmentManager().findFragmentByTag("PasswordLoginFragment");
        if (this.registerFragment != null) {
            this.registerFragment.setSubmitView(this.bottom_login_register.findViewById(R.id.btn_register));
        }
        if (this.passwordFragment != null) {
            this.passwordFragment.setSubmitView(this.bottom_login_password.findViewById(R.id.btn_login));
        }
        this.savedInstanceState = savedInstanceState;
        bindClicks();
        // Adds the fragment only on a fresh start, because after a restore the FragmentManager
        // already holds it and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_login_message, this.messageFragment, "MessageLoginFragment").commit();
        }
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams layoutParams = this.re_carousel.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(this.mContext);
        // Keeps a 750:436 aspect ratio using integer math, for example a 1080 px wide screen gives
        // 1080 * 436 / 750 = 627 px.
        layoutParams.height = (DensityUtil.getScreenWidth(this.mContext) * 436) / 750;
        this.re_carousel.setLayoutParams(layoutParams);
        resetTabs();
        startCarousel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once per fresh start, because registerFragment is non-null after this; both
        // fragments are added to the same container in one transaction, behind the message
        // fragment.
        if (this.savedInstanceState == null && this.registerFragment == null) {
            this.registerFragment = new RegisterFragment();
            this.passwordFragment = new PasswordLoginFragment();
            this.registerFragment.setSubmitView(this.bottom_login_register.findViewById(R.id.btn_register));
            this.passwordFragment.setSubmitView(this.bottom_login_password.findViewById(R.id.btn_login));
            getSupportFragmentManager().beginTransaction().add(R.id.ll_login_message, this.registerFragment, "RegisterFragment").add(R.id.ll_login_message, this.passwordFragment, "PasswordLoginFragment").commit();
        }
    }

    private void resetTabs() {
        // Clears the shared static state left by any earlier instance before setting up the start
        // state.
        fragmentStack.clear();
        this.viewsByTag.clear();
        // Each panel's tag holds the title text that onSwitchFinished copies into both title views
        // after a switch.
        this.bottom_login_message.setTag("验证码登录");
        this.bottom_login_register.setTag("注册账号");
        this.bottom_login_password.setTag("示例账号登录");
        this.bottom_btn_commit.setTag("找回密码");
        this.targetView = this.bottom_login_message;
        this.targetTag = "MessageLoginFragment";
        this.viewsByTag.put("MessageLoginFragment", this.bottom_login_message);
        this.viewsByTag.put("RegisterFragment", this.bottom_login_register);
        this.viewsByTag.put("PasswordLoginFragment", this.bottom_login_password);
        fragmentStack.push("MessageLoginFragment");
    }

    public void bindClicks() {
        this.login_close_black.setOnClickListener(this);
        this.login_close_white.setOnClickListener(this);
        this.login_close_black_back.setOnClickListener(this);
        this.login_close_white_back.setOnClickListener(this);
        this.preemption_focus.setOnClickListener(this);
        this.tv_erification_code.setOnClickListener(this);
        this.tv_password.setOnClickListener(this);
        this.tv_login_title.setOnClickListener(this);
        this.tv_register_title.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_close_black:
                handleBack();
                return;
            case R.id.login_close_black_back:
                handleBack();
                return;
            case R.id.login_close_white:
                handleBack();
                return;
            case R.id.login_close_white_back:
                handleBack();
                return;
            case R.id.tv_erification_code:
                // Going back from password login only applies when it is the top entry and there
                // is an entry below it to return to.
                if (TextUtils.equals(fragmentStack.peek(), "PasswordLoginFragment") && fragmentStack.size() > 1) {
                    switchFragment(fragmentStack.peek(), true);
                    return;
                }
                return;
            case R.id.tv_login_title:
                if (TextUtils.equals(fragmentStack.peek(), "RegisterFragment") && fragmentStack.size() > 1) {
                    switchFragment(fragmentStack.peek(), true);
                    return;
                }
                return;
            case R.id.tv_password:
                // Opening a tab that is already on top does nothing, which avoids pushing the same
                // tag twice in a row.
                if (!TextUtils.equals(fragmentStack.peek(), "PasswordLoginFragment")) {
                    switchFragment("PasswordLoginFragment", false);
                    return;
                }
                return;
            case R.id.tv_register_title:
                if (!TextUtils.equals(fragmentStack.peek(), "RegisterFragment")) {
                    switchFragment("RegisterFragment", false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void handleBack() {
        // Ignored during an animation; otherwise one back step is taken, and the screen closes
        // only when the stack holds just its bottom entry.
        if (!this.animating) {
            if (fragmentStack.size() > 1) {
                switchFragment(fragmentStack.peek(), true);
                return;
            }
            DensityUtil.hideKeyboard(this, getCurrentFocus());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so the screen closes only when the activity started with
        // request code 10 reports success.
        if (requestCode == 10 && resultCode == -1) {
            DensityUtil.hideKeyboard(this, getCurrentFocus());
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch while animating, so no view reacts until the
        // animation ends.
        if (this.animating) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the view's window location and size with strict comparisons, so a touch exactly on an
     * edge counts as outside.
     */
    private boolean isTouchInside(View view, MotionEvent ev) {
        int[] loc = {0, 0};
        view.getLocationInWindow(loc);
        int left = loc[0];
        int top = loc[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Removes whichever fragment is in the container before the view goes away, allowing state
        // loss because this can run after state was saved.
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.ll_login_message)).commitNowAllowingStateLoss();
        EventBus.getDefault().unregister(this);
        // Relies on startCarousel having run in onCreate, since carouselAnimator is only set
        // there.
        this.carouselAnimator.cancel();
        this.carouselViews.clear();
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Reacts only when the event targets this class or Object.class, and never during an
        // animation.
        if (!this.animating && (getClass().equals(eventBusModel.getTarget()) || Object.class.equals(eventBusModel.getTarget()))) {
            switch (eventBusModel.getAction()) {
                case 1200:
                    switchFragment("RegisterFragment", false);
                    return;
                case 1201:
                    switchFragment("PasswordLoginFragment", false);
                    return;
                case 1202:
                case 1203:
                    // 回到上一个表单（验证码登录），与标题返回相同
                    if (fragmentStack.size() > 1) {
                        switchFragment(fragmentStack.peek(), true);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Animates from the current tab to the given one; a tag already on the stack
     * means returning to the entry below the top.
     */
    private void switchFragment(final String tag, final boolean back) {
        // A tag already on the stack means a back step, so the target becomes the entry just below
        // the top; for example, with stack [MessageLoginFragment, PasswordLoginFragment] and tag
        // PasswordLoginFragment the target is MessageLoginFragment.
        String fromTag = fragmentStack.peek();
        if (fragmentStack.search(tag) > -1) {
            this.targetTag = fragmentStack.get(fragmentStack.size() - 2);
        } else {
            this.targetTag = tag;
        }
        final View fromView = this.viewsByTag.get(fromTag);
        this.targetView = this.viewsByTag.get(this.targetTag);
        AnimatorSet set = new AnimatorSet();
        new ValueAnimator();
        // Drives a progress value from 0 to the screen width; it moves nothing itself, and each
        // frame is only posted as a LoginEvent tagged with the requested tag.
        ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(), 0, DensityUtil.getScreenWidth((Context) this));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Lets subscribers, such as the fragments, follow the transition frame by frame.
                EventBus.getDefault().post(new LoginEvent(tag, valueAnimator.getAnimatedValue()));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator2) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                MessageLoginActivity.this.animating = true;
                fromView.setVisibility(View.VISIBLE);
                MessageLoginActivity.this.targetView.setVisibility(View.VISIBLE);
                // Both panels are made visible first so that the alpha animations can be seen.
                EventBus.getDefault().post(new LoginEvent("onAnimationStart", null));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MessageLoginActivity.this.onSwitchFinished(back, tag, fromView, MessageLoginActivity.this.targetView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MessageLoginActivity.this.onSwitchFinished(back, tag, fromView, MessageLoginActivity.this.targetView);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        boolean showClose = false;
        View closeView = null;
        View closeBackView = null;
        View closeWhiteView = null;
        View closeWhiteBackView = null;
        // Leaving the message form swaps the close icon for its back icon, in both black and white
        // versions.
        if (TextUtils.equals("MessageLoginFragment", fromTag)) {
            closeView = this.login_close_black;
            closeWhiteView = this.login_close_white;
            closeBackView = this.login_close_black_back;
            closeWhiteBackView = this.login_close_white_back;
            showClose = true;
        } else if (TextUtils.equals("MessageLoginFragment", this.targetTag) && fragmentStack.size() == 2) {
            closeView = this.login_close_black_back;
            closeBackView = this.login_close_black;
            closeWhiteView = this.login_close_white_back;
            closeWhiteBackView = this.login_close_white;
            showClose = true;
        }
        ObjectAnimator closeOut = ObjectAnimator.ofFloat(closeView, "alpha", 1.0f, 0.0f);
        ObjectAnimator closeBackIn = ObjectAnimator.ofFloat(closeBackView, "alpha", 0.0f, 1.0f);
        ObjectAnimator closeWhiteOut = ObjectAnimator.ofFloat(closeWhiteView, "alpha", 1.0f, 0.0f);
        ObjectAnimator closeWhiteBackIn = ObjectAnimator.ofFloat(closeWhiteBackView, "alpha", 0.0f, 1.0f);
        ObjectAnimator fromViewFadeOut = ObjectAnimator.ofFloat(fromView, "alpha", 1.0f, 0.0f);
        ObjectAnimator targetViewFadeIn = ObjectAnimator.ofFloat(this.targetView, "alpha", 0.0f, 1.0f);
        // Both panels move between the keyboard offsets reported by the source and target
        // fragments; each fragment must implement KeyboardOffsetProvider, or the cast throws.
        ObjectAnimator headTranslationY = ObjectAnimator.ofFloat(fromView, "translationY", ((KeyboardOffsetProvider) fm.findFragmentByTag(fromTag)).getKeyboardOffset(), ((KeyboardOffsetProvider) fm.findFragmentByTag(this.targetTag)).getKeyboardOffset());
        ObjectAnimator headTranslationY2 = ObjectAnimator.ofFloat(this.targetView, "translationY", ((KeyboardOffsetProvider) fm.findFragmentByTag(fromTag)).getKeyboardOffset(), ((KeyboardOffsetProvider) fm.findFragmentByTag(this.targetTag)).getKeyboardOffset());
        // Between message login and password login, the tab cursor moves by its own width and the
        // button background fades; the direction depends on back.
        if (TextUtils.equals(fromTag, "PasswordLoginFragment") && TextUtils.equals(this.targetTag, "MessageLoginFragment") || (TextUtils.equals(this.targetTag, "PasswordLoginFragment") && TextUtils.equals(fromTag, "MessageLoginFragment"))) {
            ObjectAnimator cursorMove;
            ObjectAnimator buttonBgFade;
            if (back) {
                cursorMove = ObjectAnimator.ofFloat(this.cursor, "translationX", this.cursor.getWidth(), 0.0f);
                buttonBgFade = ObjectAnimator.ofFloat(this.ll_btn_bg, "alpha", 0.0f, 1.0f);
            } else {
                cursorMove = ObjectAnimator.ofFloat(this.cursor, "translationX", 0.0f, this.cursor.getWidth());
                buttonBgFade = ObjectAnimator.ofFloat(this.ll_btn_bg, "alpha", 1.0f, 0.0f);
            }
            set.playTogether(animator, fromViewFadeOut, targetViewFadeIn, headTranslationY, headTranslationY2, cursorMove, buttonBgFade);
        } else if (TextUtils.equals(this.targetTag, "RegisterFragment")) {
            // Opening registration moves the triangle cursor by half its width and fades the
            // register button out.
            ObjectAnimator triangleMove = ObjectAnimator.ofFloat(this.iv_triangle_cursor, "translationX", 0.0f, this.iv_triangle_cursor.getWidth() / 2);
            ObjectAnimator registerBtnFadeOut = ObjectAnimator.ofFloat(this.login_register_btn, "alpha", 1.0f, 0.0f);
            // Marks the faded button GONE so it no longer takes space or clicks once invisible.
            registerBtnFadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    MessageLoginActivity.this.login_register_btn.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    MessageLoginActivity.this.login_register_btn.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            set.playTogether(animator, fromViewFadeOut, targetViewFadeIn, headTranslationY, headTranslationY2, triangleMove, registerBtnFadeOut);
        } else if (TextUtils.equals(fromTag, "RegisterFragment")) {
            // Made visible before fading in, because an earlier switch to registration left it
            // GONE.
            this.login_register_btn.setVisibility(View.VISIBLE);
            ObjectAnimator animation = ObjectAnimator.ofFloat(this.iv_triangle_cursor, "translationX", this.iv_triangle_cursor.getWidth() / 2, 0.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.login_register_btn, "alpha", 0.0f, 1.0f);
            set.playTogether(animator, fromViewFadeOut, targetViewFadeIn, headTranslationY, headTranslationY2, animation, animator2);
        } else {
            set.playTogether(animator, fromViewFadeOut, targetViewFadeIn, headTranslationY, headTranslationY2);
        }
        // 300 ms for the switch; the close-icon fades below are added to the same set afterwards.
        set.setDuration(300L);
        if (showClose) {
            set.playTogether(closeOut, closeBackIn, closeWhiteOut, closeWhiteBackIn);
        }
        set.start();
    }

    private void onSwitchFinished(boolean back, String tag, View fromView, View targetView) {
        if (!back) {
            // The stack changes only after the animation, so peek still returns the source tag
            // during it.
            fragmentStack.push(tag);
        } else {
            fragmentStack.pop();
        }
        // Moves focus to the hidden helper field, so no form field keeps focus or the keyboard
        // after the switch.
        this.et_preemption_focus.setFocusable(true);
        this.et_preemption_focus.setFocusableInTouchMode(true);
        this.et_preemption_focus.requestFocus();
        this.animating = false;
        fromView.setVisibility(View.INVISIBLE);
        targetView.setVisibility(View.INVISIBLE);
        // Copies the target panel's tag, set in resetTabs, into both the black and white titles.
        this.login_title_black.setText((String) targetView.getTag());
        this.login_title_white.setText((String) targetView.getTag());
        // Reports the form's current vertical offset with the end event, so listeners can match a
        // raised or lowered form.
        EventBus.getDefault().post(new LoginEvent("onAnimationEnd", Float.valueOf(this.sc_context.getTranslationY())));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Back is consumed during animations, first lowers a raised
        // form, then takes one step back, and only at the stack's bottom falls through to the
        // default handling.
        if (keyCode == 4) {
            if (this.animating) {
                return true;
            }
            // A negative translation means the form is raised for the keyboard.
            if (this.sc_context.getTranslationY() < 0.0f) {
                animateSheet(-this.keyboardOffset, 0);
                return true;
            } else if (fragmentStack.size() > 1) {
                switchFragment(fragmentStack.peek(), true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFieldFocused(EditText view) {
        // Acts only when the form is at rest, so refocusing while it is raised does not start a
        // second slide.
        if (this.sc_context.getTranslationY() == 0.0f) {
            // An input type of 0 keeps the soft keyboard from opening during the slide; password
            // types are restored at once. Each field must store its real input type as an Integer
            // tag, or the cast fails.
            view.setInputType(0);
            if (TabLayoutUtils.isPasswordInputType(((Integer) view.getTag()).intValue())) {
                view.setInputType(((Integer) view.getTag()).intValue());
            }
            view.setCursorVisible(false);
            this.focusedEditText = view;
            // For example, with preemption_focus 1200 px tall and ll_login_message 800 px, the
            // offset is 200 and the form slides from 0 to -200.
            this.keyboardOffset = (this.preemption_focus.getHeight() - this.ll_login_message.getHeight()) / 2;
            animateSheet(0, -this.keyboardOffset);
        }
    }

    @Override
    public void back(EditText editText) {
        // Lowers the form only if it is raised.
        if (this.sc_context.getTranslationY() < 0.0f) {
            animateSheet(-this.keyboardOffset, 0);
        }
    }

    /**
     * Slides the form up to make room for the keyboard, or back down when toY is 0.
     */
    private void animateSheet(final int fromY, final int toY) {
        // Before lowering, the helper field copies the edited field's input type and takes focus,
        // so the keyboard's state carries over while the form moves.
        if (toY == 0) {
            if (this.focusedEditText != null) {
                this.et_preemption_focus.setInputType(this.focusedEditText.getInputType());
            }
            this.et_preemption_focus.setFocusable(true);
            this.et_preemption_focus.setFocusableInTouchMode(true);
            this.et_preemption_focus.requestFocus();
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.sc_context, "translationY", fromY, toY);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator2) {
                MessageLoginActivity.this.animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator2) {
                MessageLoginActivity.this.animating = false;
                // Once raised, the field gets its real input type back from its tag, the caret
                // goes to the end of the text, and the cursor and keyboard appear.
                if (toY < 0) {
                    MessageLoginActivity.this.focusedEditText.setInputType(((Integer) MessageLoginActivity.this.focusedEditText.getTag()).intValue());
                    MessageLoginActivity.this.focusedEditText.setSelection(MessageLoginActivity.this.focusedEditText.getText().length());
                    MessageLoginActivity.this.focusedEditText.setCursorVisible(true);
                    DensityUtil.showKeyboard(MessageLoginActivity.this, MessageLoginActivity.this.focusedEditText);
                }
                // Once lowered, the target panel is reset to its fragment's offset and the
                // keyboard is hidden.
                if (toY == 0) {
                    MessageLoginActivity.this.targetView.setTranslationY(((KeyboardOffsetProvider) MessageLoginActivity.this.getSupportFragmentManager().findFragmentByTag(MessageLoginActivity.this.targetTag)).getKeyboardOffset());
                    DensityUtil.hideKeyboard(MessageLoginActivity.this, MessageLoginActivity.this.getCurrentFocus());
                }
                ((KeyboardOffsetProvider) MessageLoginActivity.this.getSupportFragmentManager().findFragmentByTag(MessageLoginActivity.this.targetTag)).getKeyboardOffset();
                if (MessageLoginActivity.this.targetView != null) {
                    // A panel at 0 takes the fragment's offset; otherwise the slide amount is
                    // added, for example translation 50 with toY -200 gives -150. After lowering,
                    // toY is 0, so the value set above stays.
                    if (MessageLoginActivity.this.targetView.getTranslationY() == 0.0f) {
                        MessageLoginActivity.this.targetView.setTranslationY(((KeyboardOffsetProvider) MessageLoginActivity.this.getSupportFragmentManager().findFragmentByTag(MessageLoginActivity.this.targetTag)).getKeyboardOffset());
                    } else {
                        MessageLoginActivity.this.targetView.setTranslationY(toY + MessageLoginActivity.this.targetView.getTranslationY());
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator2) {
                MessageLoginActivity.this.animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator2) {
            }
        });
        set.playTogether(animator);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(200L);
        set.start();
    }

    @Subscribe
    public void onEventMainThread(LoginEvent loginEvent) {
        if (TextUtils.equals(loginEvent.getMessage(), "onFinishInflate")) {
            this.inflatedViews.add((View) loginEvent.getData());
        }
    }

    /**
     * Cross-fades the four header images in an endless loop.
     */
    private void startCarousel() {
        this.carouselViews.put(0, this.iv_01);
        this.carouselViews.put(1, this.iv_02);
        this.carouselViews.put(2, this.iv_03);
        this.carouselViews.put(3, this.iv_04);
        AnimatorSet animatorSet = new AnimatorSet();
        new ValueAnimator();
        // Counts from 100 down to 0 over each 8 s cycle; for example, at 5 the fading image's
        // alpha is 5 / 10 = 0.5 and the next image's alpha is 1 - 0.5 = 0.5.
        this.carouselAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 100, 0);
        this.carouselAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator2) {
                try {
                    View view = (View) MessageLoginActivity.this.carouselViews.get(Integer.valueOf(MessageLoginActivity.this.carouselIndex));
                    if (view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // Any missing view or cast failure in this listener is caught and ignored, so
                    // a bad frame is skipped without stopping the loop.
                    view.setAlpha(((Float) valueAnimator2.getAnimatedValue()).floatValue() / 10.0f);
                    // The last image wraps around, so image 0 fades in after image 3.
                    if (MessageLoginActivity.this.carouselIndex == 3) {
                        View view2 = (View) MessageLoginActivity.this.carouselViews.get(0);
                        if (view2.getVisibility() == View.GONE) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        view2.setAlpha(1.0f - (((Float) valueAnimator2.getAnimatedValue()).floatValue() / 10.0f));
                        return;
                    }
                    View view3 = (View) MessageLoginActivity.this.carouselViews.get(Integer.valueOf(MessageLoginActivity.this.carouselIndex + 1));
                    if (view3.getVisibility() == View.GONE) {
                        view3.setVisibility(View.VISIBLE);
                    }
                    ((View) MessageLoginActivity.this.carouselViews.get(Integer.valueOf(MessageLoginActivity.this.carouselIndex + 1))).setAlpha(1.0f - (((Float) valueAnimator2.getAnimatedValue()).floatValue() / 10.0f));
                } catch (Exception e) {
                }
            }
        });
        this.carouselAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            // Each repeat moves to the next image, for example index 3 becomes 0.
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (MessageLoginActivity.this.carouselIndex == 3) {
                    MessageLoginActivity.this.carouselIndex = 0;
                } else {
                    MessageLoginActivity.this.carouselIndex = MessageLoginActivity.this.carouselIndex + 1;
                }
            }
        });
        // A repeat count of -1 is ValueAnimator.INFINITE, so the loop runs until onDestroy cancels
        // it.
        this.carouselAnimator.setDuration(8000L);
        this.carouselAnimator.setRepeatCount(-1);
        // The first cycle starts 500 ms after the set starts.
        animatorSet.play(this.carouselAnimator).after(500L);
        animatorSet.start();
    }
}
