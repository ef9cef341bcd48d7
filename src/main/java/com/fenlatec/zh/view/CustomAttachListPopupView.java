package com.fenlatec.zh.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.dynamic.ItemSelectAdapter;
import com.fenlatec.zh.bean.dynamic.SelectItemBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of choices (a number with its wish text, e.g. "520个 我爱你") attached under a button; a
 * tap on a choice closes the list and reports it to the OnSelectListener.
 */
public class CustomAttachListPopupView extends AttachPopupView {
    private final List<SelectItemBean> mData = new ArrayList<>();
    private OnSelectListener mOnSelectListener;

    public CustomAttachListPopupView(@NonNull Context context) {
        super(context);
    }

    /** The choices, in the order shown; set before the popup is shown. */
    public void setStringData(List<SelectItemBean> data) {
        // Filled in place rather than replaced, because the adapter made in onCreate holds this
        // same list object.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_attach_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemSelectAdapter adapter = new ItemSelectAdapter(R.layout.item_select, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Positions match mData because the adapter is built on it. The item is read before
            // the popup closes.
            SelectItemBean item = mData.get(position);
            dismiss();
            // The listener is optional; without one a tap only closes the list.
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(position, item);
            }
        });
    }
}
