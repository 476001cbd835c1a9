/*
 * Shows beginner tasks in a RecyclerView, each row with a title, a description and a status button
 * that reads as completed and is disabled, or invites the user to finish the task. The first list
 * given to bindData is shown with a full refresh. Later lists go through a DiffUtil pass that
 * matches rows by task type, so only rows that changed are rebound. Tapping a status button logs
 * an analytics event and passes the row's type string to the listener given to the constructor.
 */
package com.garlatro.mmdealer.activity.mine.bean.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.mmdealer.R;
import com.garlatro.mmdealer.activity.mine.bean.entity.NewTaskBean;

import app.util.AnalyticsUtil;

import app.adapter.base.BaseViewHolder;

import java.util.List;

public class NewUserTaskAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<NewTaskBean> thisList;
    private static final String TAG = "NewUserTaskAdapter";
    /**
     * May be null, in which case taps on the status button do nothing and log no event.
     */
    private OnGotoTaskListener onGotoTaskListener;
    private static final int ZERO = 0;
    private static final int ONE = 1;

    /**
     *新用户新手任务适配器
     */
    public NewUserTaskAdapter(Context context, OnGotoTaskListener onGotoTaskListener) {
        this.mContext = context;
        this.onGotoTaskListener = onGotoTaskListener;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is stored by reference. If the same list object is mutated and passed in again, the
     * diff compares it with itself and reports no changes, so each update needs a fresh list.
     */
    public void bindData(List<NewTaskBean> data) {
        Log.i(TAG, "bindData: " + (thisList == null));
        // There is no old list to diff against on the first call, so every row is drawn with a
        // full refresh.
        if (thisList==null){
            thisList=data;
            Log.i(TAG, "bindData: " + (thisList==null));
            notifyDataSetChanged();
        }else {
            // The diff runs on the calling thread and reads both the old list and the new one, so
            // thisList must still hold the old list here.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return thisList.size();
                }

                @Override
                public int getNewListSize() {
                    return data.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    NewTaskBean oldTask = thisList.get(oldItemPosition);
                    NewTaskBean newTask = data.get(newItemPosition);
                    // Identity is the type string, so getType must not return null. Two rows with
                    // the same type count as the same item.
                    return oldTask.getType().equals(newTask.getType());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    NewTaskBean oldTask = thisList.get(oldItemPosition);
                    NewTaskBean newTask = data.get(newItemPosition);
                    // For example, old and new rows with type "a" and title "T", whose status
                    // changes from false to true, are the same item with changed contents, and
                    // only that row is rebound. A change only in the description is not detected.
                    return oldTask.getType().equals(newTask.getType()) &&
                            oldTask.getTitle().equals(newTask.getTitle()) &&
                            oldTask.isStatus() == newTask.isStatus();
                }
            });
            // The swap must come before dispatchUpdatesTo, because the notifications it sends lead
            // the RecyclerView to call getItemCount and onBindViewHolder, which read thisList.
            thisList = data;
            result.dispatchUpdatesTo(this);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, inflater.inflate(R.layout.item_newuser_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The bean is final so the click listener captures this row's type. The listener is set
        // again on every bind, so a recycled holder never keeps an earlier row's type.
        final NewTaskBean taskBean = thisList.get(position);
        holder.setText(R.id.tv_new_task_title, taskBean.getTitle());
        holder.setText(R.id.tv_new_task_info, taskBean.getDescr());
        TextView tv_new_task_status = holder.getView(R.id.tv_new_task_status);
        tv_new_task_status.setEnabled(!taskBean.isStatus());
        if (taskBean.isStatus()) {
            tv_new_task_status.setText(R.string.wancheng);
        } else {
            tv_new_task_status.setText(R.string.gowancheng);
        }
        tv_new_task_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGotoTaskListener != null) {
                    AnalyticsUtil.onEvent(mContext,"new_task_click");
                    onGotoTaskListener.onGotoTaskListener(taskBean.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until bindData has stored a non-null list.
        return thisList==null?0:thisList.size();
    }

    public interface OnGotoTaskListener {
        void onGotoTaskListener(String taskType);
    }

}
