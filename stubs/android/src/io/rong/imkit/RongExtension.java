// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension (not the vendor's code): the chat input
// bar under a conversation: a text box, a send button, and a "+" button that opens the plugins of
// the registered extension modules.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Fragment fragment;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText input;
    private final LinearLayout pluginPanel;
    private IPluginModule resultPlugin;

    public RongExtension(Context context, Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(context);
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(send);
        // The library's input bar also has voice and emoji inputs. This bar offers only text and
        // plugins.
        addView(bar);

        pluginPanel = new LinearLayout(context);
        pluginPanel.setVisibility(GONE);
        for (DefaultExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(conversationType)) {
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setPadding(24, 16, 24, 16);
                button.setText(plugin.obtainTitle(context));
                button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                    }
                });
                pluginPanel.addView(button);
            }
        }
        addView(pluginPanel);

        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginPanel.setVisibility(pluginPanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) return;
                input.setText("");
                Message message = Message.obtain(RongExtension.this.targetId, RongExtension.this.conversationType, TextMessage.obtain(text));
                RongIM.getInstance().sendMessage(message, null, null, null);
            }
        });
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Starts the activity from the conversation fragment; its result goes back to the plugin.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Only the last plugin is remembered, and it gets the next result with the request code
        // unchanged. The library instead packs the plugin's place into the upper bits of the
        // request code and rejects codes above 255.
        resultPlugin = plugin;
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the conversation fragment with each activity result.
     */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = resultPlugin;
        resultPlugin = null;
        if (plugin != null) plugin.onActivityResult(requestCode, resultCode, data);
    }
}
