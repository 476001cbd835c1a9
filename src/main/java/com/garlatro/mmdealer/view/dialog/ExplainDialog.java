/*
 * A bottom-sheet fragment that explains a list of TagBean tags. newInstance stores the list in the
 * fragment arguments, and onViewCreated inflates one label row per tag, titled with the tag name
 * and described by getTagDescription. Tags with empty names and two specific names are left out,
 * and unknown names get a fallback text. With no arguments or no list the sheet dismisses itself
 * at once; otherwise the close view dismisses it.
 */
package com.garlatro.mmdealer.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.model.response.TagBean;

import java.io.Serializable;
import java.util.List;

public class ExplainDialog extends BottomSheetDialogFragment {
    private TextView closeView;

    public static ExplainDialog newInstance(List<TagBean> tags){
        Bundle bundle=new Bundle();
        // The cast throws ClassCastException unless the list object itself implements
        // Serializable.
        bundle.putSerializable("tags", (Serializable) tags);
        ExplainDialog dialog=new ExplainDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme applies when the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.diaolg_explain_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()==null){
            dismiss();
        } else {
            // Unchecked cast of whatever was stored under the same key in newInstance.
            List<TagBean> tags= (List<TagBean>) getArguments().getSerializable("tags");
            if(tags==null){
                dismiss();
            } else {
                LinearLayout tagListLayout= (LinearLayout) view.findViewById(R.id.lay_taglist_root);
                closeView= (TextView) view.findViewById(R.id.tv_close_dialog);
                for(TagBean tag:tags){
                    String tagName=tag.getName();
                    // Skips empty names and the two listed names, so those tags get no row.
                    if(!TextUtils.isEmpty(tagName)&&!"发票".equals(tagName)&&!"合格证".equals(tagName)){
                        // Inflated against the list layout to get its layout params, but attached
                        // only by the addView below.
                        FrameLayout tagView= (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tags_lable,tagListLayout, false);
                        TextView tvTitle= (TextView) tagView.findViewById(R.id.tv_tag_title);
                        TextView tvInfo= (TextView) tagView.findViewById(R.id.tv_tag_info);

                        tvTitle.setText(tagName);
                        tvInfo.setText(getTagDescription(tagName));

                        tagListLayout.addView(tagView);
                    }
                }
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    /**
     * Matches the exact tag name with a String switch; any name without a case gets the fallback
     * text.
     */
    private String getTagDescription(String tagName){
        String result;
        switch (tagName){
            case "真实车源":
                result="代表设备真实存在，真实可售。";
                break;
            case "产权清晰":
                result="卖家已提交设备发票、合格证或其他具有同等效力的证明";
                break;
            case "诚信车商":
                result="用户自行申请，禾木工作人员实地认证，综合评估合格者为诚信车商。";
                break;
            case "实车认证":
                result="由禾木平台员工现场审核为真实存在，真实可售的车源。";
                break;
            case "秒杀车源":
                result="凡有”秒杀车源“标签的设备，均由禾木经理初步审核为用户所钟爱并具有一定性价比的优质好车。 " +
                        "此车在线下一般会被车商抢购，现由禾木经理直接发布平台!";
                break;
            default:
                result="请询问客服";
                break;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view reference when the fragment is destroyed.
        closeView=null;
    }
}
