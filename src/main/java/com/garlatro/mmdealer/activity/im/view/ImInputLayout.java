/*
 * Builds a chat input bar with a text/voice toggle, a row of quick replies, and a collapsible area
 * below that shows either a media panel or a grid of face images, and reports user actions through
 * an ImInputCallback. Construction inflates the layout, then binds views, wires listeners, fills
 * the quick replies and loads the faces, in that order, because each later step uses views found
 * by bindViews. panelState records whether no panel, the keyboard, the extra panel or the face
 * panel is active, and changePanelStatus dispatches on it. Opening and closing the area run as a
 * height animation stepped by animHandler messages and gated by animState. voiceState tracks a
 * press-and-hold recording gesture on the voice button, and a callback must be set with
 * setImInputInterface before the user interacts, because most handlers call it without a null
 * check.
 */
package com.garlatro.mmdealer.activity.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.view.flowlayout.FlowLayout;

import app.util.AnalyticsUtil;
import app.util.KeyboardMonitor;
import log.Logger;

import java.io.InputStream;

public class ImInputLayout extends FrameLayout {
    private static final String TAG = "ImInputLayout";

    // 面板状态常量
    public static final int PANEL_NONE = 0;
    /**
     * These are the panel states kept in panelState; PANEL_NONE is also the field's default, so a
     * new layout starts with no panel.
     */
    public static final int PANEL_KEYBOARD = 0x28;
    public static final int PANEL_EXTRA = 0x29;
    public static final int PANEL_FACE = 0x2a;

    // 切换动画
    static final int DEFAULT_DELAY = 5;
    /**
     * These are the values of animState; a stepping message acts only while animState matches its
     * kind, so setting the opposite state stops the other chain at its next message.
     */
    static final int ANIM_STATE_EXPAND = 0x50;
    static final int ANIM_STATE_COLLAPSE = 0x51;
    static final int MSG_EXPAND = 0x46;
    static final int MSG_COLLAPSE = 0x47;
    static final int STATE_NONE = 0;
    static final int STATE_UNUSED = 0;

    /**
     * These are the values of voiceState during a voice press; the state returns to zero when the
     * finger lifts or the gesture is cancelled.
     */
    static final int VOICE_STATE_RECORDING = 0x0a;
    static final int VOICE_STATE_CANCEL = 0x14;

    // 视图
    LinearLayout quickPanel;
    ImageView typeTextIcon;
    ImageView typeVoiceIcon;
    EditText inputText;
    TextView voiceButton;
    ImageView faceIcon;
    ImageView mediaIcon;
    TextView sendButton;

    RelativeLayout panelParent;
    LinearLayout mediaPanel;
    TextView cameraButton;
    TextView photoButton;
    TextView videoButton;

    ScrollView facePanel;
    FlowLayout faceLayout;

    // 状态
    private Context context;
    int panelState;
    int voiceState;

    // 回调接口
    ImInputCallback inputCallback;

    int animState;
    /**
     * The handler is created in initFaces only when the face grid was found, and every expand or
     * collapse posts its messages to it.
     */
    Handler animHandler;

    /**
     * A single listener is shared by the eight clickable controls and dispatches on the view id.
     */
    View.OnClickListener operateClickListener;

    public ImInputLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ImInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ImInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Call this before the user touches the bar, because the send, voice, media and quick-reply
     * handlers call the callback directly.
     */
    public void setImInputInterface(ImInputCallback callback) {
        inputCallback = callback;
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.im_input_layout, this);
        bindViews();
        initListeners();
        initQuickResponses();
        initFaces();
    }

    private void bindViews() {
        quickPanel = (LinearLayout) findViewById(R.id.ll_panel_quick);

        typeTextIcon = (ImageView) findViewById(R.id.iv_type_text);
        typeVoiceIcon = (ImageView) findViewById(R.id.iv_type_voice);
        inputText = (EditText) findViewById(R.id.et_input_text);
        voiceButton = (TextView) findViewById(R.id.tv_input_voice);
        mediaIcon = (ImageView) findViewById(R.id.iv_operate_media);
        faceIcon = (ImageView) findViewById(R.id.iv_operate_face);
        sendButton = (TextView) findViewById(R.id.tv_operate_send);

        panelParent = (RelativeLayout) findViewById(R.id.rl_panel_parent);
        mediaPanel = (LinearLayout) findViewById(R.id.ll_panel_media);

        cameraButton = (TextView) findViewById(R.id.tv_extra_camera);
        photoButton = (TextView) findViewById(R.id.tv_extra_photo);
        videoButton = (TextView) findViewById(R.id.tv_extra_video);

        facePanel = (ScrollView) findViewById(R.id.sv_panel_face);
        faceLayout = (FlowLayout) findViewById(R.id.flowLayout);

        // The send button and the media icon are kept mutually exclusive: any text shows send and
        // empty text shows the media icon. onTextChanged is reported only while text remains, so
        // clearing the field after a send raises no event.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                if (inputText.getText().length() > 0) {
                    sendButton.setVisibility(VISIBLE);
                    mediaIcon.setVisibility(INVISIBLE);

                    if (inputCallback != null) {
                        inputCallback.onTextChanged();
                    }
                } else {
                    mediaIcon.setVisibility(VISIBLE);
                    sendButton.setVisibility(INVISIBLE);
                }
            }
        });

        // This fires on every touch event, not only on down; repeated calls are harmless because
        // changePanelFromKeyboard has no case for PANEL_KEYBOARD. Returning false lets the
        // EditText still take focus and place the cursor.
        inputText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                changePanelStatus(PANEL_KEYBOARD);
                return false;
            }
        });

        // The bar starts in text mode so the icons match the empty field.
        switchToText();

        // The panel area starts at zero height and the expand animation grows it from there; a
        // height defined in the layout would otherwise show the panel before any state change.
        ViewGroup.LayoutParams params = panelParent.getLayoutParams();
        if (params.height != 0) {
            params.height = 0;
            panelParent.setLayoutParams(params);
        }
    }

    private void initListeners() {
        operateClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_type_text:
                        switchToText();
                        break;
                    case R.id.iv_type_voice:
                        switchToVoice();
                        break;
                    case R.id.iv_operate_media:
                        // Tapping the media icon toggles: it closes the area when the media panel
                        // is current, and otherwise opens the area or swaps to the media panel.
                        if (panelState == PANEL_EXTRA) {
                            changePanelStatus(PANEL_NONE);
                        } else {
                            changePanelStatus(PANEL_EXTRA);
                        }
                        break;
                    case R.id.iv_operate_face:
                        if (panelState == PANEL_FACE) {
                            changePanelStatus(PANEL_NONE);
                        } else {
                            changePanelStatus(PANEL_FACE);
                        }
                        break;
                    case R.id.tv_operate_send:
                        // The callback receives the field's Editable, and the field is cleared as
                        // soon as the callback returns, so the receiver must take what it needs
                        // during the call.
                        inputCallback.onSendText(inputText.getText());
                        inputText.setText("");
                        break;
                    case R.id.tv_extra_camera:
                        // Each media button records an analytics event before handing off to the
                        // callback.
                        AnalyticsUtil.onEvent(context, "im_take_picture");
                        inputCallback.onTakePicture();
                        break;
                    case R.id.tv_extra_photo:
                        AnalyticsUtil.onEvent(context, "im_select_picture");
                        inputCallback.onSelectPicture();
                        break;
                    case R.id.tv_extra_video:
                        AnalyticsUtil.onEvent(context, "im_take_video");
                        inputCallback.onTakeVideo();
                        break;
                }
            }
        };

        typeTextIcon.setOnClickListener(operateClickListener);
        typeVoiceIcon.setOnClickListener(operateClickListener);

        mediaIcon.setOnClickListener(operateClickListener);
        faceIcon.setOnClickListener(operateClickListener);
        sendButton.setOnClickListener(operateClickListener);

        cameraButton.setOnClickListener(operateClickListener);
        photoButton.setOnClickListener(operateClickListener);
        videoButton.setOnClickListener(operateClickListener);

        voiceButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing starts recording at once and swaps the label to the release
                        // prompt.
                        voiceState = VOICE_STATE_RECORDING;
                        inputCallback.onVoiceStart();
                        voiceButton.setText("松开 结束");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // currentY minus buttonFrameY equals event.getY(), so this tests whether
                        // the finger is above the button's top edge; for example, an event y of
                        // -12 means cancel-pending and 5 means recording.
                        float buttonFrameY = voiceButton.getY();
                        float currentY = event.getY() + voiceButton.getY();
                        if (currentY < buttonFrameY) {
                            // The state guards make each callback fire once per crossing rather
                            // than on every move, and moving back below the top edge reports
                            // onVoiceStart again.
                            if (voiceState != VOICE_STATE_CANCEL) {
                                voiceState = VOICE_STATE_CANCEL;
                                inputCallback.onVoiceWillCancel();
                            }
                        } else {
                            if (voiceState != VOICE_STATE_RECORDING) {
                                voiceState = VOICE_STATE_RECORDING;
                                inputCallback.onVoiceStart();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Lifting or a cancelled gesture ends the recording when the state is
                        // still recording and cancels it otherwise; in either case the state and
                        // the label are reset.
                        if (voiceState == VOICE_STATE_RECORDING) {
                            inputCallback.onVoiceEnd();
                        } else {
                            inputCallback.onVoiceCancel();
                        }
                        voiceState = STATE_UNUSED;
                        voiceButton.setText("按住 说话");
                        break;
                }
                return false;
            }
        });

        // The layout must be built with an Activity context, because any other Context fails this
        // cast during construction.
        Activity activity = (Activity) context;
        // Keyboard show and hide notifications are only logged and do not change panelState.
        KeyboardMonitor.getInstance().attachKeyboardListener(activity, new KeyboardMonitor.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                Log.i(TAG, "onKeyboardOccur: ");
            }

            @Override
            public void onKeyboardHidden() {
                Log.i(TAG, "onKeyboardDismiss: ");
            }
        });
    }

    private void initQuickResponses() {
        // 前置的分割线
        View separator = new View(context);
        // Spacers of pt10 width pad the area before the first reply and after the last one.
        separator.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.pt10), ViewGroup.LayoutParams.MATCH_PARENT));
        quickPanel.addView(separator);

        View.OnClickListener onResponseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text sent is whatever the tapped view shows, which is the string-array entry
                // it was given.
                String responseText = ((TextView) view).getText().toString();
                inputCallback.onSendQuickResponse(responseText);
            }
        };

        // One item is inflated per entry of the im_quick_response array, in array order, between
        // the two spacers.
        String[] responses = getResources().getStringArray(R.array.im_quick_response);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (String response: responses) {
            TextView responseView = (TextView)inflater.inflate(R.layout.im_input_layout_item_quick, quickPanel, false);
            responseView.setText(response);

            responseView.setOnClickListener(onResponseClickListener);
            quickPanel.addView(responseView);
        }

        // 后置的分割线
        separator = new View(context);
        separator.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.pt10), ViewGroup.LayoutParams.MATCH_PARENT));
        quickPanel.addView(separator);
    }

    private void initFaces() {
        if (faceLayout != null) {
            AssetManager assetManger = context.getAssets();
            LayoutInflater inflater = LayoutInflater.from(context);

            View.OnClickListener faceClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView faceImage = (ImageView) view;
                    String text = (String) view.getTag();
                    // The face view's drawable is the bitmap set while loading, which is why this
                    // cast holds.
                    Bitmap image = ((BitmapDrawable) faceImage.getDrawable()).getBitmap();

                    // The image is scaled uniformly so that its width becomes pt24; for example, a
                    // 96 px wide image with pt24 at 48 px gives a scale of 0.5, which halves both
                    // sides.
                    int dimension = context.getResources().getDimensionPixelSize(R.dimen.pt24);
                    float scale = (float) dimension / image.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);

                    // The span covers the whole name text, so the field shows the image while its
                    // text holds the face name, and that name is what reaches onSendText.
                    ImageSpan imageSpan = new ImageSpan(context, image, ImageSpan.ALIGN_BOTTOM);
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inputText.append(spannableString);
                }
            };

            try {
                // Faces come from the face asset folder, in the order that list returns them.
                String[] imageFiles = assetManger.list("face");
                for (int i = 0; i < imageFiles.length; i++) {
                    String imageFileName = imageFiles[i];
                    // The tag is the part before the first dot: smile.png gives smile, a.b.png
                    // gives a, and a name without a dot is kept whole.
                    String plainName = imageFileName.split("[.]")[0];
                    InputStream imageStream = assetManger.open("face/" + imageFileName);
                    Bitmap image;
                    // The finally block closes the stream even when decoding throws.
                    try {
                        image = BitmapFactory.decodeStream(imageStream);
                    } finally {
                        imageStream.close();
                    }
                    ImageView faceImage = (ImageView) inflater.inflate(R.layout.im_input_layout_item_face, faceLayout, false);
                    faceImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    faceImage.setImageBitmap(image);
                    faceImage.setTag(plainName);
                    faceImage.setOnClickListener(faceClickListener);
                    faceLayout.addView(faceImage);
                }
            } catch (Exception e) {
                Logger.printError(e);
            }

            // Each message moves the panel height by one delta step and reposts itself every
            // DEFAULT_DELAY ms until the limit is reached.
            animHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ViewGroup.LayoutParams parameters = panelParent.getLayoutParams();
                    int delta = context.getResources().getDimensionPixelSize(R.dimen.pt20);
                    int maxHeight;
                    switch (msg.what) {
                        case MSG_EXPAND:
                            if (animState == ANIM_STATE_EXPAND) {
                                maxHeight = context.getResources().getDimensionPixelSize(R.dimen.pt149);
                                // Example with a delta of 20 px and a maximum of 149 px: heights
                                // go 20, 40 … 140, then 160 is clamped to 149, and the next
                                // message sees the limit and clears animState.
                                if (parameters.height >= maxHeight) {
                                    animState = STATE_NONE;
                                } else {
                                    parameters.height += delta;
                                    if (parameters.height > maxHeight) {
                                        parameters.height = maxHeight;
                                    }
                                    panelParent.setLayoutParams(parameters);
                                    animHandler.sendEmptyMessageDelayed(MSG_EXPAND, DEFAULT_DELAY);
                                }
                            }
                            break;
                        case MSG_COLLAPSE:
                            if (animState == ANIM_STATE_COLLAPSE) {
                                // Collapse mirrors expand: it subtracts delta, clamps at zero, and
                                // stops on the message that finds the height at zero.
                                if (parameters.height <= 0) {
                                    animState = STATE_NONE;
                                } else {
                                    parameters.height -= delta;
                                    if (parameters.height < 0) {
                                        parameters.height = 0;
                                    }
                                    panelParent.setLayoutParams(parameters);
                                    animHandler.sendEmptyMessageDelayed(MSG_COLLAPSE, DEFAULT_DELAY);
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    /**
     * Dispatches on the current state; a target equal to the current state, or any pair without a
     * case, leaves everything unchanged.
     */
    public void changePanelStatus(int newStatus) {
        switch (panelState) {
            case PANEL_NONE:
                changePanelFromNone(newStatus);
                break;
            case PANEL_KEYBOARD:
                changePanelFromKeyboard(newStatus);
                break;
            case PANEL_EXTRA:
                changePanelFromExtra(newStatus);
                break;
            case PANEL_FACE:
                changePanelFromFace(newStatus);
                break;
        }
    }

    /**
     * From no panel, going to the keyboard only records the state; the keyboard itself is raised
     * by the EditText's own touch handling.
     */
    private void changePanelFromNone(int newStatus) {
        switch (newStatus) {
            case PANEL_KEYBOARD:
                Log.i(TAG, "changePanelStatus: 无 -> 键盘");
                panelState = PANEL_KEYBOARD;
                break;
            case PANEL_EXTRA:
                Log.i(TAG, "changePanelStatus: 无 -> 加号");
                panelState = PANEL_EXTRA;

                // Visibility is set before expanding so that the chosen panel is the one revealed
                // as the area grows.
                mediaPanel.setVisibility(View.VISIBLE);
                facePanel.setVisibility(GONE);

                expandPanel();
                break;
            case PANEL_FACE:
                Log.i(TAG, "changePanelStatus: 无 -> 表情");
                panelState = PANEL_FACE;

                facePanel.setVisibility(View.VISIBLE);
                mediaPanel.setVisibility(GONE);

                expandPanel();
                break;
        }
    }

    /**
     * Leaving the keyboard hides it first, and the expansion starts 100 ms later instead of after
     * DEFAULT_DELAY, following the hide request.
     */
    private void changePanelFromKeyboard(int newStatus) {
        switch (newStatus) {
            case PANEL_NONE:
                Log.i(TAG, "changePanelStatus: 键盘 -> 无");
                panelState = PANEL_NONE;

                hideKeyboard();
                break;
            case PANEL_EXTRA:
                Log.i(TAG, "changePanelStatus: 键盘 -> 加号");
                panelState = PANEL_EXTRA;

                hideKeyboard();
                mediaPanel.setVisibility(View.VISIBLE);
                facePanel.setVisibility(GONE);

                expandPanelDelayed(100);
                break;
            case PANEL_FACE:
                Log.i(TAG, "changePanelStatus: 键盘 -> 表情");
                panelState = PANEL_FACE;

                hideKeyboard();
                facePanel.setVisibility(View.VISIBLE);
                mediaPanel.setVisibility(GONE);

                expandPanelDelayed(100);
                break;
        }
    }

    /**
     * Between the media and face panels the area is already open, so only visibility swaps, with
     * no animation; going to the keyboard or to no panel collapses the area.
     */
    private void changePanelFromExtra(int newStatus) {
        switch (newStatus) {
            case PANEL_NONE:
                Log.i(TAG, "changePanelStatus: 加号 -> 无");
                panelState = PANEL_NONE;

                collapsePanel();
                break;
            case PANEL_KEYBOARD:
                Log.i(TAG, "changePanelStatus: 加号 -> 键盘");
                panelState = PANEL_KEYBOARD;

                collapsePanel();
                break;
            case PANEL_FACE:
                Log.i(TAG, "changePanelStatus: 加号 -> 表情");
                panelState = PANEL_FACE;

                facePanel.setVisibility(View.VISIBLE);
                mediaPanel.setVisibility(GONE);
                break;
        }
    }

    /**
     * Mirrors changePanelFromExtra with the roles of the two panels swapped.
     */
    private void changePanelFromFace(int newStatus) {
        switch (newStatus) {
            case PANEL_NONE:
                Log.i(TAG, "changePanelStatus: 表情 -> 无");
                panelState = PANEL_NONE;

                collapsePanel();
                break;
            case PANEL_KEYBOARD:
                Log.i(TAG, "changePanelStatus: 表情 -> 无");
                panelState = PANEL_KEYBOARD;

                collapsePanel();
                break;
            case PANEL_EXTRA:
                Log.i(TAG, "changePanelStatus: 表情 -> 加号");
                panelState = PANEL_EXTRA;

                mediaPanel.setVisibility(View.VISIBLE);
                facePanel.setVisibility(GONE);
                break;
        }
    }

    private void expandPanel() {
        expandPanelDelayed(DEFAULT_DELAY);
    }

    /**
     * Expand and collapse set animState before posting, so a chain still running in the other
     * direction stops at its next message.
     */
    private void expandPanelDelayed(int time) {
        animState = ANIM_STATE_EXPAND;
        animHandler.sendEmptyMessageDelayed(MSG_EXPAND, time);
    }

    private void collapsePanel() {
        collapsePanelDelayed(DEFAULT_DELAY);
    }

    private void collapsePanelDelayed(int time) {
        animState = ANIM_STATE_COLLAPSE;
        animHandler.sendEmptyMessageDelayed(MSG_COLLAPSE, time);
    }

    /**
     * Restores the text controls and re-derives send versus media icon from the current text,
     * which stays in the field while voice mode is shown.
     */
    private void switchToText() {
        Log.i(TAG, "switchToText: ");
        typeVoiceIcon.setVisibility(VISIBLE);

        inputText.setVisibility(VISIBLE);

        typeTextIcon.setVisibility(INVISIBLE);
        voiceButton.setVisibility(INVISIBLE);
        if (inputText.getText().length() > 0) {
            sendButton.setVisibility(VISIBLE);
            mediaIcon.setVisibility(INVISIBLE);
        } else {
            mediaIcon.setVisibility(VISIBLE);
            sendButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hides the field without clearing it, and closes any open panel or the keyboard by moving to
     * PANEL_NONE.
     */
    private void switchToVoice() {
        Log.i(TAG, "switchToVoice: ");
        typeTextIcon.setVisibility(VISIBLE);

        typeVoiceIcon.setVisibility(INVISIBLE);
        inputText.setVisibility(INVISIBLE);
        voiceButton.setVisibility(VISIBLE);

        mediaIcon.setVisibility(VISIBLE);
        sendButton.setVisibility(INVISIBLE);

        changePanelStatus(PANEL_NONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The mediaIcon window token identifies this bar's window for the hide request, which
        // works only while the view is attached.
        imm.hideSoftInputFromWindow(mediaIcon.getWindowToken(), 0);
    }

    private void showKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, InputMethodManager.SHOW_FORCED);
    }
}
