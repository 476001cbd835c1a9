/*
 * Renders a list of system messages as rows that show a formatted time, a title with a leading
 * icon and the content text, and greys the title and content once a message's read flag equals 1.
 * ItemViewHolder inflates and holds the row views. bindItemViewHolder fills them from the item at
 * the given position and sends a row click to the optional OnItemClickListener with that position.
 * getMessageIcon picks the icon from the message's aims string and state, and uses a default icon
 * whenever aims is empty, unrecognised or throws while being read.
 */
package com.garlatro.mmdealer.activity.message.system;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.base.BaseListAdapter;
import com.garlatro.mmdealer.activity.im.ViewIds;
import com.garlatro.mmdealer.model.response.MessageCommonResponse;

import app.util.DateUtils;
import app.util.StringUtils;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Map;

@ViewIds(ids = R.layout.mine_message_system_item)
public class SystemMessageAdapter extends BaseListAdapter<MessageCommonResponse> {

    /**
     * Receives the adapter position of a tapped row, as captured when that row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while null, taps on a row do nothing. The field is read at click time, so a
     * listener set after binding still takes effect.
     */
    private OnItemClickListener itemClickListener;

    private View.OnClickListener clickListener;

    public SystemMessageAdapter(Context context, ArrayList<MessageCommonResponse> data) {
        super(context, data);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row uses the same layout, so one view type, 0, is reported for all positions.
     */
    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to its parent.
        View root = LayoutInflater.from(context).inflate(R.layout.mine_message_system_item, parent, false);

        return new ItemViewHolder(root);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final MessageCommonResponse data = items.get(position);
        // Only a value of exactly 1 counts as read; 0 or any other value is styled as unread.
        boolean is_read = (data.getIs_read() == 1);
        // A new listener is set on each bind and replaces the one from the row's previous item; it
        // reports the position passed to this bind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(position);
            }
        });

        // ctime is in seconds and is scaled to milliseconds before formatting, so 90 becomes
        // 90000.
        String time = DateUtils.formatDayOrDateTime(data.getCtime() * 1000L);
        itemHolder.timeView.setText(time);

        itemHolder.titleView.setText(data.getTitle());
        // Opaque lighter grey for read messages and darker grey for unread ones; the content below
        // gets the same pair.
        itemHolder.titleView.setTextColor(is_read ? 0xFF999999 : 0xFF333333);

        String content = data.getContent();
        itemHolder.contentView.setText(content);
        itemHolder.contentView.setTextColor(is_read ? 0xFF999999 : 0xFF333333);

        int icon = getMessageIcon(data);
        // Puts the icon at the start of the title at its intrinsic size; passing 0 clears the top,
        // end and bottom drawables.
        itemHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /**
     * Maps a message to a drawable resource id. It starts from the default icon and overwrites it
     * only when aims names a known case. A value that matches no case keeps the id set before it.
     */
    private int getMessageIcon(MessageCommonResponse data) {
        /* sign
           result 合同状态 1：履约 2：中止 0：进行中
         */
        int id = R.mipmap.ic_system_message_default;
        try {
            String aims = data.getAims();
            // Null or empty aims gives the default icon.
            if (TextUtils.isEmpty(aims)) return id;
            // The bare value realname is handled before parsing: state 1 gives the yes icon and
            // any other state gives the no icon.
            if ("realname".equals(aims)) {
                id = data.getState() == 1 ? R.mipmap.ic_system_message_realname_yes : R.mipmap.ic_system_message_realname_no;
                return id;
            }
            // Any other aims is parsed into a key/value map, and its action key selects the icon
            // family.
            Map<String, String> map = StringUtils.parseQuery(aims, false);
            String action = map.get("action");
            if (TextUtils.isEmpty(action)) return id;
            switch (action) {
                case "loan":
                    // 贷款产品
                    String loan_product = map.get("loan_product");
                    // A null loan_product, or a null loan_type under product 2, makes its switch
                    // throw; the catch below logs it and the default icon is returned. Example:
                    // action loan, loan_product 2, loan_type 1 and state 1 give
                    // ic_system_message_jizhidai_yes.
                    switch (loan_product) {
                        case "1":
                            //极速贷
                            id = data.getState() == 1 ? R.mipmap.ic_system_message_jisudai_yes : R.mipmap.ic_system_message_jisudai_no;
                            break;
                        case "2":
                            //极地贷
                            String loan_type = map.get("loan_type");
                            switch (loan_type) {
                                case "0":
                                    id = data.getState() == 1 ? R.mipmap.ic_system_message_jididai_yes : R.mipmap.ic_system_message_jididai_no;
                                    break;
                                case "1":
                                    id = data.getState() == 1 ? R.mipmap.ic_system_message_jizhidai_yes : R.mipmap.ic_system_message_jizhidai_no;
                                    break;
                            }
                            break;
                        case "3":
                            //基分期
                            id = data.getState() == 1 ? R.mipmap.ic_system_message_jifenqi_yes : R.mipmap.ic_system_message_jifenqi_no;
                            break;
                    }
                    break;
                case "sign":
                    String result = map.get("result");
                    // Unlike the loan keys, a missing or empty result is checked before switching
                    // and shows the in-progress icon. A value outside 0, 1 and 2 keeps the
                    // default.
                    if (TextUtils.isEmpty(result)) {
                        id = R.mipmap.icon_compact_ing;
                    } else {
                        switch (result) {
                            case "0":
                                //进行中
                                id = R.mipmap.icon_compact_ing;
                                break;
                            case "1":
                                //履约
                                id = R.mipmap.icon_compact_success;
                                break;
                            case "2":
                                //中止
                                id = R.mipmap.icon_compact_cancel;
                                break;
                        }
                    }
                    break;
                // Reached when the parsed action is realname, as distinct from the bare aims
                // string handled above; state 1 again selects the yes icon.
                case "realname":
                    id = data.getState() == 1 ? R.mipmap.ic_system_message_realname_yes : R.mipmap.ic_system_message_realname_no;
                    break;
                // Feedback replies use one icon whatever the state.
                case "feedback":
                    id = R.mipmap.ic_system_message_reply;
                    break;
            }
            return id;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return id;
    }

    /**
     * Holds the three text views of one row, looked up once at creation so that binding does not
     * search the hierarchy again.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, titleView, contentView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
