/*
 * Renders custom chat messages into a chat view group, and posts a message action to a server.
 * onDraw picks a layout from the message's type string and attaches at most one view. Type "9"
 * becomes a gift or red-packet bubble. A fixed set of types becomes system text, "12" and "5" add
 * nothing, and several types get notice or task rows whose buttons start activities or call the
 * listener. Remaining numeric types above 1000 get a bubble with optional action buttons; the rest
 * get a plain text row. hitAction stands alone: it RSA-encrypts a JSON body, posts it, and shows a
 * toast on code "10000".
 */
package com.fenlatec.zh.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlatec.zh.R;
import com.fenlatec.zh.activity.MyCoinActivity;
import com.fenlatec.zh.activity.MyUserDetailActivity;
import com.fenlatec.zh.activity.RealAuthActivity;
import com.fenlatec.zh.activity.TaskActivity;
import com.fenlatec.zh.activity.UserInfoActivity;
import com.fenlatec.zh.app.LBApplication;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.utils.LBLog;
import com.fenlatec.zh.utils.RSAEncrypt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CustomMessageTIMUIController {
    /**
     * Log tag used by hitAction when it prints the raw server response.
     */
    private static final String TAG = CustomMessageTIMUIController.class.getSimpleName();

    /**
     * Each branch inflates its own layout from the application context, attaches it with
     * addMessageContentView or addMessageItemView, then returns. data.getType() must be non-null
     * for the first equals call. A type that reaches the numeric fallback is parsed with
     * Integer.parseInt, so a non-numeric type there throws NumberFormatException.
     */
    public static void onDraw(ICustomMessageViewGroup parent, final CustomMessage data,final Context context,final ChatLayoutHelper.OnVoiceOrVideoClick listener) {

        // Type 9 content is JSON with giftCode, a URL-encoded giftName and giftValue. giftCode
        // must parse as an int or parseInt throws.
        if(data.getType().equals("9")){
            JSONObject jsonObject = JSONObject.parseObject(data.getContent());
            int giftCode=Integer.parseInt(jsonObject.getString("giftCode"));
            View customMsgLayout;
            // Codes above 201 render as a gift with an image and a name, while 201 and below use
            // the red-packet layout. For example, giftCode 202 shows the gift image and 150 shows
            // the red packet.
            if(giftCode>201){
                // The current user is the sender when fromUser equals the user's numeric id turned
                // into a string, e.g. id 57 matches "57". A mismatch picks the layout for the
                // other side.
                if (!data.getFromUser().equals(UserInfo.getUserInfo().getId() + "")) {
                    customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.gift_custom_message_layout_other, null, false);
                } else {
                    customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.gift_custom_message_layout_my, null, false);
                }
                ImageView ivGift = customMsgLayout.findViewById(R.id.iv_gift);
                TextView tvName=customMsgLayout.findViewById(R.id.tv_ame);
                TextView tvGiftTypeName=customMsgLayout.findViewById(R.id.tv_gift_type_name);
                // The wording follows direction: a received gift reads as given to you, a sent one
                // as you give to.
                if(!data.getFromUser().equals(UserInfo.getUserInfo().getId()+"")){
                    tvGiftTypeName.setText("送给您");
                }else{
                    tvGiftTypeName.setText("您送给");
                }
                tvName.setText(data.getFormUserName());
                // The image is looked up by gift code as "<giftCode>.png", so the picture depends
                // only on the number.
                Glide.with(context).load("https://img.chat.example/fenlatec/gift/"+giftCode+".png").into(ivGift);
                String giftName= EncodeUtils.urlDecode(jsonObject.getString("giftName"));
                TextView textView=customMsgLayout.findViewById(R.id.tv_gift_name_value);
                // Shows the decoded name, then x, then the count. For example, giftName "Rose"
                // with giftValue 3 shows "Rosex3".
                textView.setText(giftName+"x"+jsonObject.getIntValue("giftValue"));
            }else{//红包
                if (!data.getFromUser().equals(UserInfo.getUserInfo().getId() + "")) {
                    customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_msg_red_left, null, false);
                } else {
                    customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_msg_red_right, null, false);
                }
                TextView tvName=customMsgLayout.findViewById(R.id.tv_name);
                TextView tvFrom=customMsgLayout.findViewById(R.id.tv_from);
                tvName.setText(data.getFormUserName());
                if(!data.getFromUser().equals(UserInfo.getUserInfo().getId()+"")){
                    tvFrom.setText("送给您");
                }else{
                    tvFrom.setText("您送给");
                }
            }
            // Gift and red-packet layouts both get a fixed 214 by 75 dp size before being added as
            // content.
            customMsgLayout.setLayoutParams(new FrameLayout.LayoutParams(SizeUtils.dp2px(214), SizeUtils.dp2px(75)));
            parent.addMessageContentView(customMsgLayout);
            return;
        }
        /***
         * 系统文本消息
         */
        else  if("2".equals(data.getType())||"91".equals(data.getType())||"92".equals(data.getType())||"6".equals(data.getType())||"4".equals(data.getType())||"93".equals(data.getType())||"94".equals(data.getType())||"101".equals(data.getType())||"102".equals(data.getType())||"103".equals(data.getType())||"104".equals(data.getType())||"1".equals(data.getType())||"21".equals(data.getType())){
            // For the listed system types, the URL-decoded content is shown as a text row with no
            // click handling. Type "1" is in this list, so it never reaches the numeric fallback
            // below.
            View customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_custom_text_system, null, false);
            parent.addMessageItemView(customMsgLayout);
            TextView tips=customMsgLayout.findViewById(R.id.tv_text);
            tips.setText(EncodeUtils.urlDecode(data.getContent()));
            return;
        }else if("12".equals(data.getType())){

            // Types 12 and 5 add no view at all, so these messages have no body in the chat.
            return;
        }else if("5".equals(data.getType())){
            return;
        }
        else if("3".equals(data.getType())){//动态消息

            // Dynamic notice row. Tapping the text opens UserInfoActivity for the opposite user,
            // whose id must be numeric or the click throws.
            View bottomLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_dynamic_notice, null, false);

            parent.addMessageItemView(bottomLayout);
            TextView tv=bottomLayout.findViewById(R.id.tv_dynamic);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.onLauncher(context,Integer.parseInt(data.getOppositeId()),1);
                }
            });

            return;
        }else if("8".equals(data.getType())){//亲密度提醒

            // Intimacy reminder row. The voice and video buttons only forward to the listener, so
            // with a null listener both taps do nothing.
            View bottomLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_intimacy_notice, null, false);
            parent.addMessageItemView(bottomLayout);
            TextView tvVoice=bottomLayout.findViewById(R.id.tv_voice);
            tvVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(listener!=null){
                        listener.onVoice();
                    }
                }
            });
            TextView tvVideo=bottomLayout.findViewById(R.id.tv_video);
            tvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onVidoe();
                    }
                }
            });
            return;
        }else if("7".equals(data.getType())){//任务奖励
            // 自定义消息UI的布局
            View customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.task_custom_message_layout, null, false);
            // Task reward row. One button opens TaskActivity; the other logs an analytics event
            // and then opens MyCoinActivity.
            parent.addMessageItemView(customMsgLayout);
            TextView tips=customMsgLayout.findViewById(R.id.tv_content);
            tips.setText(EncodeUtils.urlDecode(data.getContent()));
            TextView tvGetCoin=customMsgLayout.findViewById(R.id.tv_get_coin);
            tvGetCoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context,TaskActivity.class));
                }
            });
            TextView tvCharge=customMsgLayout.findViewById(R.id.tv_charge);
            tvCharge.setOnClickListener(v->{
                // Same event id as the charge button in the above-1000 bubble, logged before the
                // activity starts.
                MobclickAgent.onEvent(context, "event_10042");
                context.startActivity(new Intent(context,MyCoinActivity.class));
            });
            return;
        }else if("105".equals(data.getType())){//男女两人被系统撮合

            // Match notice that shows both avatars. The avatar image paths are appended to a fixed
            // media host.
            View customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.layout_system_strike, null, false);
            parent.addMessageItemView(customMsgLayout);
            RoundedImageView ivMy=customMsgLayout.findViewById(R.id.iv_avater_my);
            RoundedImageView ivOther=customMsgLayout.findViewById(R.id.iv_avater_other);
            TextView tvTips=customMsgLayout.findViewById(R.id.tv_content);
            // The placeholder shows while each avatar loads.
            RequestOptions requestOptions=new RequestOptions();
            requestOptions.placeholder(R.mipmap.default_round_logo);
            // With sex value 1, the man's image goes in the "my" slot and the woman's in the
            // other. Any other value swaps them, and the tip text changes pronoun to match.
            if(UserInfo.getUserInfo().getSex()==1){
                tvTips.setText("丘比特发现她对你有意思，赶紧聊聊吧，别错过缘分");
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load("http://media.chat.example" + data.getManHandImg()).into(ivMy);
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load("http://media.chat.example" + data.getWomanHandImg()).into(ivOther);
            }else{
                tvTips.setText("丘比特发现他对你有意思，赶紧聊聊吧，别错过缘分");
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load("http://media.chat.example" + data.getManHandImg()).into(ivOther);
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load("http://media.chat.example" + data.getWomanHandImg()).into(ivMy);
            }
            return;
        }



        // 自定义消息UI的布局
        if(Integer.parseInt(data.getType())>1000){
            View customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.sys_custom_message_layout, null, false);
            // Here only the background differs by sender; the layout is the same for both sides.
            if (!data.getFromUser().equals(UserInfo.getUserInfo().getId() + "")) {
                customMsgLayout.setBackgroundResource(R.drawable.chat_others_bg);
            } else {
                customMsgLayout.setBackgroundResource(R.drawable.chat_my_bg);
            }
            parent.addMessageContentView(customMsgLayout);
            TextView textView=customMsgLayout.findViewById(R.id.tv_content);
            textView.setText(EncodeUtils.urlDecode(data.getContent()));
            TextView tvRealAuthAction=customMsgLayout.findViewById(R.id.tv_real_auth_action);
            TextView tvAudioAction=customMsgLayout.findViewById(R.id.tv_audio_action);
            TextView tvGetCoin=customMsgLayout.findViewById(R.id.tv_get_coin);
            LinearLayout llGetCoin=customMsgLayout.findViewById(R.id.ll_get_coin);
            TextView tvCharge=customMsgLayout.findViewById(R.id.tv_charge);
            // All three action controls start hidden. Each of 1004, 1007 and 1009 reveals one: the
            // audio action, the real-name auth action, or the get-coin row. Other types above 1000
            // show text only.
            tvRealAuthAction.setVisibility(View.GONE);
            tvAudioAction.setVisibility(View.GONE);
            llGetCoin.setVisibility(View.GONE);
            int type=Integer.parseInt(data.getType());
            if(type==1004){
                tvAudioAction.setVisibility(View.VISIBLE);
            }
            if(type==1007){
                tvRealAuthAction.setVisibility(View.VISIBLE);
            }
            if(type==1009){
                llGetCoin.setVisibility(View.VISIBLE);
            }
            // Listeners are attached whatever the type; the visibility set above decides which
            // controls can be tapped.
            tvGetCoin.setOnClickListener(v->{
                context.startActivity(new Intent(context,TaskActivity.class));
            });
            tvRealAuthAction.setOnClickListener(v->{
                context.startActivity(new Intent(context,RealAuthActivity.class));
            });
            tvAudioAction.setOnClickListener(v->{
                context.startActivity(new Intent(context,MyUserDetailActivity.class));
            });
            tvCharge.setOnClickListener(v->{
                MobclickAgent.onEvent(context, "event_10042");
                context.startActivity(new Intent(context,MyCoinActivity.class));
            });
        }else{
            // Fallback text row for numeric types up to 1000 that matched no branch above.
            View customMsgLayout = LayoutInflater.from(LBApplication.instance()).inflate(R.layout.test_custom_message_layout1, null, false);
            parent.addMessageItemView(customMsgLayout);
            TextView tips=customMsgLayout.findViewById(R.id.test_custom_message_tv);
            TextView tvInviet=customMsgLayout.findViewById(R.id.invite_tv);
            tips.setText(EncodeUtils.urlDecode(data.getContent()));
            // The invite text is hidden by default and shown only when the content is non-empty.
            tvInviet.setVisibility(View.GONE);
            if(data!=null && !TextUtils.isEmpty(data.getContent())){
                tvInviet.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 提交消息操作，成功后提示已发起真人认证邀请
     * @param oppositeId
     * @param messageType
     * @param messageData
     */
    public static void hitAction(String oppositeId,String messageType,String messageData) {

        // The body carries the opposite id, the current user's id, and the caller's message type
        // and data. The whole JSON string is encrypted with the embedded public key before it is
        // sent.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("oppositeId",oppositeId);
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("messageType",messageType);
        jsonObject.put("messageData",messageData);
        String postData=jsonObject.toJSONString();
        String encrypted = RSAEncrypt.encryptByPublicKey(postData, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDT5wyJYELxdkJPDppynA4Ma20FUS3YAW9RsmMXbudPre7BKhkFRRBCiyIutRVZ2hZriTiMRwSIqvK3z3z9Wp4lz9mL9Pp/6DoTpqtUhW4tSY9M/mvPqH2iEjuRCgSK4Oua92s5qbvfWzEICW75QsTQbhWijEyB0tBH+EfzeoZAxwIDAQAB");
        // Sent as a raw string body. The response is logged, parsed into CommonResult, and
        // answered with a toast only when its code equals "10000".
        OkHttpUtils.postString().url("https://center.chat.example/fenlatec/message/messageAPI")
                .content(encrypted)
                .build()
                .execute(new StringCallback() {
                    // Network errors produce no log and no toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LBLog.d(TAG,response);
                        CommonResult commonResult=GsonUtils.fromJson(response,CommonResult.class);
                        // The code is compared as a string, so any other code, or a missing one,
                        // shows nothing.
                        if("10000".equals(commonResult.getCode())){

                            ToastUtils.showLong("成功发起邀请真人认证");
                        }
                    }
                });
    }
}
