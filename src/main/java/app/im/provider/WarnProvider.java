/*
 * Renders chat messages of the WarnMessage type as a centred hint line that shows the message's
 * text. newView inflates the layout and stores a WarnHolder in its tag, and bindView reads that
 * tag back to set the text. The conversation summary is a fixed string, and clicks are forwarded
 * to a handler.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.view.mseeages.WarnMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

/**
 * Centres the item horizontally with no portrait and no warning icon. The summary is also shown
 * without the sender's name.
 */
@ProviderTag(messageContent = WarnMessage.class, centerInHorizontal = true,
        showPortrait = false, showWarning = false, showSummaryWithName = false)
public class WarnProvider extends IContainerItemProvider.MessageProvider {
    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildWarnSummary((WarnMessage) data);
    }

    /**
     * Ignores its argument and always returns the same fixed text.
     */
    public Spannable buildWarnSummary(WarnMessage warnMessage) {
        return new SpannableString("警告");
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindWarnView(v, position, (WarnMessage) content, message);
    }

    /**
     * The message's content string is written as-is into the single hint TextView.
     */
    public void bindWarnView(View v, int position, WarnMessage warnMessage, UIMessage message) {
        WarnHolder holder = (WarnHolder) v.getTag();
        String content = warnMessage.getContent();
        holder.hintText.setText(content);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout's root layout parameters are not applied from any
        // container.
        View v = LayoutInflater.from(context).inflate(R.layout.im_hint_item_text, null);
        v.setTag(new WarnHolder(v));
        return v;
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleWarnClick(view, position, (WarnMessage) content, message);
    }

    public void handleWarnClick(View view, int position, WarnMessage data, UIMessage message) {

    }

    /**
     * Caches the one TextView lookup so that each bind avoids calling findViewById.
     */
    private static class WarnHolder {
        TextView hintText;

        public WarnHolder(View itemView) {
            hintText = itemView.findViewById(R.id.tv_im_hint);
        }
    }
}
