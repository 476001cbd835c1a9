/*
 * Renders chat messages of the SellInfoMessage type by reading the message's string map. A "sell"
 * entry fills a layout with a cover image, and any other type fills a buy layout. newView inflates
 * the item layout and stores a SellInfoHolder in the view's tag, and bindView reads that tag back.
 * For that reason, bindView must only receive views made by newView. The conversation-list summary
 * is a fixed string.
 */
package app.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.im.view.mseeages.SellInfoMessage;

import app.util.GlideImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Map;

/**
 * Registers this provider for SellInfoMessage content and asks the chat kit to show the read
 * state.
 */
@ProviderTag(messageContent = SellInfoMessage.class, showReadState = true)
public class SellInfoProvider extends IContainerItemProvider.MessageProvider {
    private static final String TAG = "SellInfoItemProvider";

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSellSummary((SellInfoMessage) data);
    }

    /**
     * Ignores its argument and always returns the same fixed text.
     */
    public Spannable buildSellSummary(SellInfoMessage sellInfoMessage) {
        return new SpannableString("车源信息");
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        bindSellInfoView(v, position, (SellInfoMessage) content, message);
    }

    /**
     * The message parameter picks the left or right bubble background. The position argument is
     * not read.
     */
    public void bindSellInfoView(View v, int position, SellInfoMessage sellInfoMessage, UIMessage message) {
        SellInfoHolder holder = (SellInfoHolder) v.getTag();
        Map<String, String> infos = sellInfoMessage.getContent();
        // When the map is null, nothing is rebound, so a recycled view keeps whatever the previous
        // message showed.
        if (null != infos) {
            String type = infos.get("type");
            String price = infos.get("price");
            String title = infos.get("name");
            String year = infos.get("years");
            String performance = infos.get("useTime");
            String address = infos.get("address");
            // Calling equals on the literal is null-safe. A missing or unknown "type" falls
            // through to the buy layout.
            if ("sell".equals(type)) {
                String cover = infos.get("cover");
                // Both roots are set on every bind because views are recycled, so a previous buy
                // message may have left the sell root hidden.
                holder.sellRoot.setVisibility(View.VISIBLE);
                holder.bugRoot.setVisibility(View.GONE);
                holder.price.setText(price);
                holder.title.setText(title);
                // Joins years, useTime and address with "|". For example, "2015", "3" and "City"
                // become "2015|3|City". A missing key appends the literal text null.
                StringBuffer buffer = new StringBuffer();
                buffer.append(year).append("|");
                buffer.append(performance).append("|");
                buffer.append(address);
                holder.content.setText(buffer.toString());
                // The default image is passed as the placeholder that shows while the cover URL
                // loads.
                GlideImageLoader.getInstance().loadWithPlaceholderBoth(v.getContext(), holder.photo, cover, R.mipmap.ic_device_image_default);
            } else {
                holder.sellRoot.setVisibility(View.GONE);
                holder.bugRoot.setVisibility(View.VISIBLE);
                // The "invoice" key is read only for the buy layout.
                String invoice = infos.get("invoice");
                holder.buyTitle.setText(title);
                holder.buyAddress.setText(address);
                holder.buyPrice.setText(price);
                holder.buyYear.setText(year);
                holder.buyInvoice.setText(invoice);
            }
            // Outgoing messages get the right-side bubble, and incoming ones get the left.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
                holder.infoRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
            } else {
                holder.infoRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        handleSellItemClick(view, position, (SellInfoMessage) content, message);
    }

    public void handleSellItemClick(View view, int position, SellInfoMessage data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null parent, the layout's root layout parameters are not applied from any
        // container.
        View v = LayoutInflater.from(context).inflate(R.layout.item_im_sellinfo_layout, null);
        v.setTag(new SellInfoHolder(v));
        return v;
    }

    /**
     * Caches the view lookups once per inflated view, so binds avoid calling findViewById. The
     * sell* fields belong to one layout and the buy* fields to the other, and the bind sets
     * exactly one of the two roots visible.
     */
    private static class SellInfoHolder {
        TextView title;
        TextView price;
        TextView content;
        ImageView photo;

        LinearLayout infoRoot;

        LinearLayout sellRoot;
        LinearLayout bugRoot;

        TextView buyTitle;
        TextView buyYear;
        TextView buyInvoice;
        TextView buyAddress;
        TextView buyPrice;


        public SellInfoHolder(View itemView) {
            photo = itemView.findViewById(R.id.iv_sell_photo);
            title = itemView.findViewById(R.id.tv_sell_title);
            content = itemView.findViewById(R.id.tv_sell_content);
            price = itemView.findViewById(R.id.tv_sell_price);

            infoRoot = itemView.findViewById(R.id.rel_im_info_root);
            //--------提供
            sellRoot = itemView.findViewById(R.id.rel_im_sell_root);
            bugRoot = itemView.findViewById(R.id.rel_im_bug_root);
            buyTitle = itemView.findViewById(R.id.tv_buy_title);
            buyYear = itemView.findViewById(R.id.tv_buy_year);
            buyInvoice = itemView.findViewById(R.id.tv_buy_invoice);
            buyAddress = itemView.findViewById(R.id.tv_buy_address);
            buyPrice = itemView.findViewById(R.id.tv_buy_price);
        }
    }
}
