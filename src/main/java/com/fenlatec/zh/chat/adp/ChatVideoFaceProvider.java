/*
 * Renders a custom IM message that asks whether the other side showed their face on video, and
 * posts the user's answer to a feedback API. The message's custom data is parsed from JSON into a
 * CustomMessage, and its content is sent as the feedback id. The answer is stored in the TIM
 * message's local custom data. After a submit the row is rebound through notifyItemChanged, and
 * convert then shows the result text instead of the yes/no buttons.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.FaceFeedback;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.helper.CustomMessage;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class ChatVideoFaceProvider extends BaseChatProvider {
    /**
     * These values are written to the message's local custom data: "2" means the face was shown
     * and "1" means it was not.
     */
    private static final String HasFace = "2";
    private static final String NoFace = "1";

    public ChatVideoFaceProvider(OnChatViewClickListener chatListener, ChatInfo info) {
        super(chatListener, info);
    }


    @Override
    public int getItemViewType() {
        return 4116;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_video_face;
    }

    @Override
    public void convert(BaseViewHolder helper, MessageInfo data) {
        V2TIMCustomElem customElem = data.getTimMessage().getCustomElem();
        String strResponse = new String(customElem.getData());
        Gson gson = new Gson();
        CustomMessage customMessage = gson.fromJson(strResponse, CustomMessage.class);
        String statues = data.getTimMessage().getLocalCustomData();
        // Empty local data means no answer yet, so the check buttons show and the result views
        // hide. Any non-empty value shows the result, and every value other than "2" reads as 没露脸.
        if (StringUtils.isEmpty(statues)) {
            helper.setVisible(R.id.tv_statues, false);
            helper.setGone(R.id.tv_face, true);
            helper.setGone(R.id.layout_subject, true);
            helper.setGone(R.id.layout_check, false);
        } else {
            helper.setVisible(R.id.tv_statues, true);
            helper.setGone(R.id.tv_face, false);
            helper.setGone(R.id.layout_subject, false);
            helper.setGone(R.id.layout_check, true);
            if (HasFace.equals(statues)) {
                helper.setText(R.id.tv_face, "露脸了");
                helper.setText(R.id.tv_desc, "- 您的反馈已提交，感谢您的支持 -");
            } else {
                helper.setText(R.id.tv_face, "没露脸");
                helper.setText(R.id.tv_desc, "- 我们会尽快核实，感谢您的支持 -");
            }
        }

        // tv_ok submits type 1 (face shown) and tv_cencle submits type 0; the listeners are
        // reattached on each bind so they capture this row's message.
        helper.getView(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaceFeedback(data, customMessage.getContent(), 1);
            }
        });

        helper.getView(R.id.tv_cencle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFaceFeedback(data, customMessage.getContent(), 0);
            }
        });
    }

    private void onFaceFeedback(MessageInfo data, String id, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        // The provider's context is cast to RxAppCompatActivity, so the host must be one;
        // otherwise the cast throws a ClassCastException.
        RetrofitHelper.getApiService("http://api.example:8888/").onFaceFeedBack(params)
                .compose(RxUtil.rxSchedulerHelper(((RxAppCompatActivity) getContext()), true, ""))
                .subscribe(new ResponseObserver<FaceFeedback>() {
                    @Override
                    public void onSuccess(String msg, FaceFeedback data1) {
                        // Status 0 means the answer was accepted, so the tapped type is mirrored
                        // locally: 0 becomes "1", else "2". Otherwise the server already holds an
                        // earlier answer; its type is stored instead and a toast says a repeat
                        // submit is not allowed.
                        if (data1.getStatues() == 0) {
                            data.getTimMessage().setLocalCustomData(type == 0 ? NoFace : HasFace);
                            getAdapter().notifyItemChanged(getAdapter().getItemPosition(data));
                        } else {
                            data.getTimMessage().setLocalCustomData(data1.getType() == 0 ? NoFace : HasFace);
                            getAdapter().notifyItemChanged(getAdapter().getItemPosition(data));
                            ToastUtil.toastShortMessage("您的上次提交记录为" + (data1.getType() == 0 ? "没露脸" : "露脸了") + "，不可以重复提交！");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the local data is left unchanged, so the buttons stay
                        // available for another try.
                        ToastUtil.toastLongMessage(msg);
                    }
                });
    }
}
