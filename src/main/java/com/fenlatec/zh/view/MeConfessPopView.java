/*
 * A centered popup that lists the people the current user has confessed to. The list passed to the
 * constructor feeds an AccusedWhiteAdapter in a vertical RecyclerView. The close icon dismisses
 * the popup, and tapping a row opens a chat with that person before dismissing.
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
import com.fenlatec.zh.adapter.AccusedWhiteAdapter;
import com.fenlatec.zh.bean.QueryAccusedWhitePeople;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.helper.IMHelper;
import com.fenlatec.zh.utils.Utils;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class MeConfessPopView extends CenterPopupView {

    private AccusedWhiteAdapter adapter;
    private TextView txtTitle;
    private RecyclerView rv_confess;
    private UserDetail userDetail;
    private List<QueryAccusedWhitePeople.AccusedWhitesBean> accusedWhites;
    private Context context;


    /**
     * Only stores its inputs. The views, adapter and listeners are built in onCreate, after the
     * popup's layout exists.
     */
    public MeConfessPopView(@NonNull Context context, UserDetail userDetail, List<QueryAccusedWhitePeople.AccusedWhitesBean> accusedWhitesBeans) {
        super(context);
        this.context = context;
        this.userDetail = userDetail;
        this.accusedWhites = accusedWhitesBeans;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        txtTitle = findViewById(R.id.txt_confess_man);
        txtTitle.setText("我告白的人");
        rv_confess = findViewById(R.id.rv_confess);
        rv_confess.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row uses the adapter_confession_item layout, with the constructor's list as its
        // data.
        adapter = new AccusedWhiteAdapter(R.layout.adapter_confession_item, accusedWhites);
        rv_confess.setAdapter(adapter);

        findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item comes from the adapter passed to the callback, at the tapped position.
                QueryAccusedWhitePeople.AccusedWhitesBean item = (QueryAccusedWhitePeople.AccusedWhitesBean) adapter.getItem(position);
                // The chat gets the name formatted by Utils.getNickName and the target's id turned
                // into a String. It also gets the avatar URL, made by putting the API host in
                // front of the relative image path.
                IMHelper.toChat(context, Utils.getNickName(item.getNickName()), item.getAccusedWhitePeople() + "", "http://api.appsite.example" + item.getHeadImg());
                // The popup closes after the chat is requested, so it is not left on screen behind
                // the chat.
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_me_confess_view;
    }

}
