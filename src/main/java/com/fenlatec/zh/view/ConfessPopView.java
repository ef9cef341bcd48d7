/*
 * Centered popup listing the people who confessed to the current user, using the list handed to
 * the constructor. Tapping an entry opens a chat with that person through IMHelper and then closes
 * the popup. The chat gets a nickname formatted by Utils, the person's id as text, and their
 * head-image path appended to a fixed host prefix.
 */
package com.fenlatec.zh.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlatec.zh.R;
import com.fenlatec.zh.adapter.ConfessionAdapter;
import com.fenlatec.zh.bean.QueryConfessionPeople;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.utils.Utils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class ConfessPopView extends CenterPopupView {

    private TextView txtTitle;
    private RecyclerView rv_confess;
    private ConfessionAdapter adapter;
    private UserDetail userDetail;
    private List<QueryConfessionPeople.ConfessionsBean> confessions;
    /**
     * Context from the constructor, used to start the chat from the item listener.
     */
    private Context context;

    public ConfessPopView(@NonNull Context context, UserDetail userDetail, List<QueryConfessionPeople.ConfessionsBean> confessions) {
        super(context);
        this.context = context;
        this.userDetail = userDetail;
        this.confessions = confessions;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_me_confess_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        txtTitle = findViewById(R.id.txt_confess_man);
        txtTitle.setText("\u544a\u767d\u6211\u7684\u4eba");
        rv_confess = findViewById(R.id.rv_confess);
        rv_confess.setLayoutManager(new LinearLayoutManager(getContext()));

        // The constructor's list goes straight to the adapter, so its order is the order shown.
        adapter = new ConfessionAdapter(R.layout.adapter_confession_item, confessions);
        rv_confess.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // open a chat with the person who confessed
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The listener's adapter parameter hides the field; the item is cast to the bean
                // type the adapter was built with.
                QueryConfessionPeople.ConfessionsBean confessionsBean = (QueryConfessionPeople.ConfessionsBean) adapter.getItem(position);
                // The numeric id is turned into a String for the chat call, and the popup closes
                // only after the chat has been requested.
                IMHelper.toChat(context,Utils.getNickName(confessionsBean.getNickName()), confessionsBean.getConfessionsPeople()+"", "http://app-server.example" + confessionsBean.getHeadImg());
                dismiss();
            }
        });

    }


}
