/*
 * Runs a timed pass over a list of check items and shows each one as a row of text. setItems swaps
 * in the new items and then branches on the detected flag. When the flag is set, every item is
 * marked safe at once. Otherwise the listener hears startDetect and detect(0) begins. Each detect
 * step marks one item as detecting, reports it, and posts a main-looper callback that marks it
 * safe after STEP_MILLIS and moves to the next index. Past the last index the listener hears
 * onExit.
 */
package com.xm.wifi.safedetect.data;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全检测列表：设置条目后开始检测，逐项标记为检测中、安全，并把进度告诉监听者
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.ItemHolder> {

    /** 每一项的检测时长 */
    static final long STEP_MILLIS = 500L;

    private final boolean detected;
    private final OnItemActionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SafeDetectItem> items = new ArrayList<>();

    /**
     * @param detected 为 true 时条目直接显示为已检测完成
     */
    public DetectListAdapter(boolean detected, OnItemActionListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public List<SafeDetectItem> getItems() {
        return items;
    }

    public void setItems(List<SafeDetectItem> newItems) {
        // Drops any step still pending from an earlier run, so an old callback cannot mark or
        // advance items of the new list.
        handler.removeCallbacksAndMessages(null);
        items.clear();
        items.addAll(newItems);
        // In detected mode no listener method is called and no timer runs, not even onExit.
        if (detected) {
            for (SafeDetectItem item : items) {
                item.setState(SafeDetectItem.STATE_SAFE);
            }
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.startDetect();
        }
        // With an empty list, detect(0) finds 0 >= 0 and calls onExit right after startDetect.
        detect(0);
    }

    /**
     * Each next step starts from the posted callback, not from this call, so every step returns
     * before the next one begins and long lists do not deepen the stack.
     */
    private void detect(int index) {
        if (index >= items.size()) {
            if (listener != null) {
                listener.onExit();
            }
            return;
        }
        SafeDetectItem item = items.get(index);
        item.setState(SafeDetectItem.STATE_DETECTING);
        notifyItemChanged(index);
        if (listener != null) {
            listener.onItemAction(index, item.getTitle());
        }
        // Each item takes STEP_MILLIS, so three items end about 1500 ms after setItems, with
        // onExit called in the third callback.
        handler.postDelayed(() -> {
            item.setState(SafeDetectItem.STATE_SAFE);
            notifyItemChanged(index);
            detect(index + 1);
        }, STEP_MILLIS);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 16, 32, 16);
        view.setTextColor(Color.parseColor("#212121"));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SafeDetectItem item = items.get(position);
        // Safe items get a check mark, detecting ones an ellipsis, and any other state shows the
        // title alone.
        String mark = item.getState() == SafeDetectItem.STATE_SAFE ? " \u2713"
                : item.getState() == SafeDetectItem.STATE_DETECTING ? " \u2026" : "";
        holder.text.setText(item.getTitle() + mark);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ItemHolder(TextView view) {
            super(view);
            text = view;
        }
    }

    public interface OnItemActionListener {
        /** 开始检测 */
        void startDetect();

        /** 正在检测第 index 项 */
        void onItemAction(int index, String title);

        /** 全部检测完成 */
        void onExit();
    }
}
