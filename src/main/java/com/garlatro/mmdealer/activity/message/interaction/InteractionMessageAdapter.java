/*
 * Renders each interaction message as a row with time, shop avatar and name, a read badge, a
 * title, an optional content block and two action buttons, chosen by message type. Each row's args
 * JSON is parsed at bind time, and rows with bad args or no type are blanked. Clickable views
 * carry two tags, position and click type, and share one listener that forwards both to
 * OnItemClickListener; a view whose click-type tag is null dispatches nothing. Callsell rows
 * instead get their own listeners that dial a number directly, and clearButtons puts the shared
 * listener back when a holder is reused.
 */
package com.garlatro.mmdealer.activity.message.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.common.ServerConfig;
import com.garlatro.mmdealer.model.normal.MessageArgs;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.normal.WantedItemModel;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;
import com.garlatro.mmdealer.model.response.ShopDetailsResponse;
import com.garlatro.mmdealer.view.imageview.PortraitImageView;

import app.util.DateUtils;
import app.util.GlideImageLoader;

import app.util.Logger;

import java.util.ArrayList;

@ViewIds(ids = R.layout.mine_message_interaction_item)
public class InteractionMessageAdapter extends BaseListAdapter<MessageCommonResponse> {

    /**
     * Click-type codes stored in the key_tag_click_type tag and matched in the activity's
     * onItemClick; a new code needs a case there too.
     */
    public static final int CLICK_BUY_DETAIL = 10;
    public static final int CLICK_SELL_DETAIL = 20;
    public static final int CLICK_CALL_SELL_DETAIL = 21;
    public static final int CLICK_CHAT = 30;
    public static final int CLICK_SHOP = 40;
    public static final int CLICK_CALL = 50;

    private OnItemClickListener listener;
    /**
     * One listener shared by every row; it reads the position and click type from the tapped
     * view's tags.
     */
    private View.OnClickListener clickListener;

    public InteractionMessageAdapter(Context context) {
        super(context);
        initClickListener();
    }

    public InteractionMessageAdapter(Context context, ArrayList<MessageCommonResponse> messages) {
        super(context, messages);
        initClickListener();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both start at -1. Casting a null tag to int throws, the exception is logged, and
                // the remaining -1 blocks dispatch. Example: a content block whose click-type tag
                // was set to null keeps its position but ends with clickType -1, so no callback
                // runs.
                int position = -1;
                int clickType = -1;

                try {
                    position = (int) v.getTag(R.id.key_tag_position);
                    clickType = (int) v.getTag(R.id.key_tag_click_type);
                } catch (Exception e) {
                    Logger.error(e);
                }
                if (position != -1 && clickType != -1 && listener != null) {
                    listener.onItemClick(position, clickType);
                }
            }
        };
    }

    /**
     * Every row uses the same view type.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mine_message_interaction_item, parent, false);
        return new MessageViewHolder(itemView);
    }

    /**
     * Every bound row first gets the shared listener on all three clickable views; the type switch
     * then adds click-type tags, and the callsell case replaces the button listeners.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        MessageCommonResponse commonResponse = items.get(position);
        MessageArgs args = null;
        // Rows whose args don't parse or whose type is empty are cleared and return before any
        // field is set.
        String argsJson = commonResponse.getArgs();
        try {
            args = com.alibaba.fastjson.JSON.parseObject(argsJson, MessageArgs.class);
        } catch (Exception e) {
            Logger.error(e);
        }
        if (args == null) {
            clearRow(viewHolder);
            return;
        }
        String type = commonResponse.getType();
        if (TextUtils.isEmpty(type)) {
            clearRow(viewHolder);
            return;
        }
        // ctime is multiplied by 1000L before formatting, and the long literal makes the product a
        // long.
        String time = DateUtils.formatDayOrDateTime(commonResponse.getCtime() * 1000L);
        viewHolder.timeText.setText(time);

        ShopDetailsResponse shopModel = args.getShop_info();
        if (shopModel != null) {
            viewHolder.avatar.setImage(shopModel.getIcon());
            viewHolder.nameText.setText(shopModel.getShopname());
        } else {
            viewHolder.nameText.setText("");
        }
        // Only is_read equal to 1 counts as read; any other value shows the red unread badge.
        boolean isRead = commonResponse.getIs_read() == 1;
        if (isRead) {
            viewHolder.readStateText.setText("已读");
            viewHolder.readStateText.setTextColor(0xff999999);
            viewHolder.readStateText.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_gray_99);
        } else {
            viewHolder.readStateText.setText("未读");
            viewHolder.readStateText.setTextColor(0xfffd6363);
            viewHolder.readStateText.setBackgroundResource(R.drawable.bg_transparent_round_100_stroke_red_fd);
        }
        viewHolder.titleText.setText(commonResponse.getContent());

        // Position tags are set on all three clickable views here; the click-type tags are set by
        // the type-specific binders below.
        viewHolder.operateGrayText.setTag(R.id.key_tag_position, position);
        viewHolder.operateGreenText.setTag(R.id.key_tag_position, position);
        viewHolder.contentLayout.setTag(R.id.key_tag_position, position);

        viewHolder.contentLayout.setOnClickListener(clickListener);
        viewHolder.operateGrayText.setOnClickListener(clickListener);
        viewHolder.operateGreenText.setOnClickListener(clickListener);

        // call goes to bindCallItem, collect and buy share bindCollectItem, follow hides the
        // content block, and callsell builds its own title and dial buttons; any other type keeps
        // only the common fields.
        switch (type) {
            case typeCall:
                bindCallItem(viewHolder, args);
                break;
            case typeCollect:
            case typeBuy:
                bindCollectItem(viewHolder, args);
                break;
            case typeFollow:
                bindFollowItem(viewHolder, args);
                break;
            case typeCallSell:
                // clearButtons nulls the click-type tags first, so if sell info or a number is
                // missing the buttons stay blank and a tap on them dispatches nothing.
                viewHolder.contentLayout.setVisibility(View.GONE);
                clearButtons(viewHolder);
                SellItemModel sellModel = args.getSell_info();
                if (sellModel == null) {
                    break;
                }
                final String caller = args.getCalling();
                final String callee = args.getCalled();
                if (TextUtils.isEmpty(caller) || TextUtils.isEmpty(callee)) {
                    break;
                }
                // The arguments for string_msg_temp are, in order, the item num, the caller, the
                // shop name and the callee.
                viewHolder.titleText.setText(context.getString(R.string.string_msg_temp, sellModel.getNum(), caller, sellModel.getShopname(), callee));
                viewHolder.operateGrayText.setText(context.getString(R.string.string_maijia));
                viewHolder.operateGreenText.setText(context.getString(R.string.string_meijia));
                // The gray button dials the called number and the green one the calling number;
                // these listeners bypass OnItemClickListener, so tapping them does not mark the
                // row read.
                viewHolder.operateGrayText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialPhone(callee);
                    }
                });
                viewHolder.operateGreenText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialPhone(caller);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Blanks the texts, hides the content block and nulls every click-type tag, so taps on a
     * reused holder dispatch nothing.
     */
    private void clearRow(MessageViewHolder viewHolder) {
        viewHolder.timeText.setText("");
        viewHolder.nameText.setText("");
        viewHolder.readStateText.setText("");
        viewHolder.titleText.setText("");
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.contentLayout.setTag(R.id.key_tag_click_type, null);
        clearButtons(viewHolder);
    }

    /**
     * Besides blanking labels and tags, it puts the shared listener back so dial listeners from an
     * earlier callsell row do not stay on a reused holder.
     */
    private void clearButtons(MessageViewHolder viewHolder) {
        viewHolder.operateGrayText.setText("");
        viewHolder.operateGreenText.setText("");
        viewHolder.operateGrayText.setTag(R.id.key_tag_click_type, null);
        viewHolder.operateGreenText.setTag(R.id.key_tag_click_type, null);
        viewHolder.operateGrayText.setOnClickListener(clickListener);
        viewHolder.operateGreenText.setOnClickListener(clickListener);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of placing the call; an empty
     * or null number is ignored.
     */
    private void dialPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Both branches tag the buttons CLICK_CALL and CLICK_CHAT, and only the gray label depends on
     * isCall_sate. The content block is hidden with its tag cleared, then shown again only for a
     * call_type of sell or buy.
     */
    private void bindCallItem(MessageViewHolder viewHolder, MessageArgs arg) {
        if (arg.isCall_sate()) {
            viewHolder.operateGrayText.setText(context.getString(R.string.string_click_call_phone));
            viewHolder.operateGrayText.setTag(R.id.key_tag_click_type, CLICK_CALL);
            viewHolder.operateGreenText.setText(context.getString(R.string.string_liaoliao));
            viewHolder.operateGreenText.setTag(R.id.key_tag_click_type, CLICK_CHAT);
        } else {
            viewHolder.operateGrayText.setText(context.getString(R.string.string_huibo));
            viewHolder.operateGrayText.setTag(R.id.key_tag_click_type, CLICK_CALL);
            viewHolder.operateGreenText.setText(context.getString(R.string.string_liaoliao));
            viewHolder.operateGreenText.setTag(R.id.key_tag_click_type, CLICK_CHAT);
        }
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.contentLayout.setTag(R.id.key_tag_click_type, null);
        String callType = arg.getCall_type();
        // Without a recognized call type the content block stays hidden.
        if (callType == null) {
            return;
        }
        switch (callType) {
            case typeSell:
                bindSellItem(viewHolder, arg);
                break;
            case typeBuy:
                bindBuyItem(viewHolder, arg);
                break;
        }
    }

    /**
     * The block is made visible before the null check; if sell info is null, its tag stays null
     * from bindCallItem, so a tap on it does nothing.
     */
    private void bindSellItem(MessageViewHolder viewHolder, MessageArgs arg) {
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        SellItemModel sellItemModel = arg.getSell_info();
        if (sellItemModel != null) {
            // The car icon path is appended to the OSS media base URL, and the default device
            // image serves as both placeholder and error image.
            String url = ServerConfig.ossMediaBaseUrl + sellItemModel.getCar_icon();
            GlideImageLoader.getInstance().loadWithPlaceholderAndError(context, viewHolder.contentImage,
                    url, R.mipmap.ic_device_image_default, R.mipmap.ic_device_image_default);
            viewHolder.contentLayout.setTag(R.id.key_tag_click_type, CLICK_SELL_DETAIL);
            // Brand, name and category are joined with no separator; a null part is added as the
            // text "null" by Java string concatenation.
            String content = sellItemModel.getBrand_name() + sellItemModel.getName() + sellItemModel.getCate_name();
            viewHolder.contentText.setText(content);
        }
    }

    private void bindBuyItem(MessageViewHolder viewHolder, MessageArgs arg) {
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        WantedItemModel wantedItemModel = arg.getBuy_info();
        if (wantedItemModel != null) {
            // Buy items always show the local wanted image rather than a remote one.
            viewHolder.contentImage.setImageResource(R.mipmap.ic_wanted_image_default);
            viewHolder.contentText.setText(wantedItemModel.getCate_name());
            viewHolder.contentLayout.setTag(R.id.key_tag_click_type, CLICK_BUY_DETAIL);
        }
    }

    /**
     * When both sell and buy info are present, buy is applied second and wins for the image, the
     * text and the click tag. Example: a collect message carrying both leaves CLICK_BUY_DETAIL on
     * the content block.
     */
    private void bindCollectItem(MessageViewHolder viewHolder, MessageArgs arg) {
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        SellItemModel sellItemModel = arg.getSell_info();
        WantedItemModel wantedItemModel = arg.getBuy_info();
        if (sellItemModel != null) {
            String url = ServerConfig.ossMediaBaseUrl + sellItemModel.getCar_icon();
            GlideImageLoader.getInstance().loadWithPlaceholderAndError(context, viewHolder.contentImage,
                    url, R.mipmap.ic_device_image_default, R.mipmap.ic_device_image_default);
            StringBuilder builder = new StringBuilder(sellItemModel.getBrand_name())
                    .append(sellItemModel.getName())
                    .append(sellItemModel.getCate_name());
            viewHolder.contentText.setText(builder.toString());
            viewHolder.contentLayout.setTag(R.id.key_tag_click_type, CLICK_SELL_DETAIL);
        }
        if (wantedItemModel != null) {
            viewHolder.contentImage.setImageResource(R.mipmap.ic_wanted_image_default);
            viewHolder.contentText.setText(wantedItemModel.getCate_name());
            viewHolder.contentLayout.setTag(R.id.key_tag_click_type, CLICK_BUY_DETAIL);
        }
        viewHolder.operateGrayText.setText(context.getString(R.string.string_click_call_phone));
        viewHolder.operateGrayText.setTag(R.id.key_tag_click_type, CLICK_CALL);
        viewHolder.operateGreenText.setText(context.getString(R.string.string_liaoliao));
        viewHolder.operateGreenText.setTag(R.id.key_tag_click_type, CLICK_CHAT);
    }

    /**
     * Follow rows have no content block; only the call and chat buttons are tagged.
     */
    private void bindFollowItem(MessageViewHolder viewHolder, MessageArgs arg) {
        viewHolder.contentLayout.setVisibility(View.GONE);
        viewHolder.operateGrayText.setText(context.getString(R.string.string_click_call_phone));
        viewHolder.operateGrayText.setTag(R.id.key_tag_click_type, CLICK_CALL);
        viewHolder.operateGreenText.setText(context.getString(R.string.string_liaoliao));
        viewHolder.operateGreenText.setTag(R.id.key_tag_click_type, CLICK_CHAT);
    }

    /**
     * Looks up every row view once at creation, so binding only sets values.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        PortraitImageView avatar;
        TextView nameText;
        TextView readStateText;
        TextView titleText;
        LinearLayout contentLayout;
        ImageView contentImage;
        TextView contentText;
        TextView operateGrayText;
        TextView operateGreenText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            avatar = (PortraitImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            readStateText = (TextView) itemView.findViewById(R.id.tv_read_state);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.rl_content);
            contentImage = (ImageView) itemView.findViewById(R.id.iv_content_image);
            contentText = (TextView) itemView.findViewById(R.id.tv_content_text);
            operateGrayText = (TextView) itemView.findViewById(R.id.tv_operate_gray);
            operateGreenText = (TextView) itemView.findViewById(R.id.tv_operate_green);
        }
    }

    /**
     * Type strings matched against the message type and call_type; because they are constant
     * variables, they can serve as case labels in the switches above.
     */
    private final String typeCall = "call";
    private final String typeDistribution = "distribution";
    private final String typeCollect = "collect";
    private final String typeFollow = "follow";
    private final String typeCallSell = "callsell";
    private final String typeSell = "sell";
    private final String typeBuy = "buy";
    private final String typeShop = "shop";
    private final String typeCallAlias = "call";

    /**
     * position is the adapter index at bind time; clickType is one of the CLICK_ codes.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int clickType);
    }

}
