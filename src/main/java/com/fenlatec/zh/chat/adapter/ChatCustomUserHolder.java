/*
 * Renders a profile card for the chat partner. Binding calls resetData, which always sets the name
 * and avatar from mChatInfo. If no UserDetail is cached on the holder, resetData starts a network
 * request; the success callback stores the result and calls resetData again, so details appear on
 * that second pass. Which details show depends on the current user's sex: sex 1 sees age plus a
 * voice intro or text summary, others see income plus a different summary. The voice intro plays
 * through the shared AudioPlayer singleton.
 */
package com.fenlatec.zh.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.R;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.login.UserInfo;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatCustomUserHolder extends BaseChatHolder {

    private RoundedImageView ivAvater;
    private TextView tv_name;
    private TextView tv_desc;
    private RecyclerView recycler_photo;
    private TextView tv_sr;
    private TextView tv_userinfo;
    private LinearLayout ll_audio;
    private TextView tv_audio_length;
    private ImageView iv_play_video;

    /**
     * Filled by getUserInfo's callback and reused on every later bind of this holder, so a request
     * is made only while it is null.
     */
    private UserDetail userDetail;

    public ChatCustomUserHolder(View itemView) {
        super(itemView);
        ivAvater=itemView.findViewById(R.id.layout_avater);
        tv_name=itemView.findViewById(R.id.tv_name);
        tv_desc=itemView.findViewById(R.id.tv_desc);
        recycler_photo=itemView.findViewById(R.id.recycler_photo);
        tv_sr=itemView.findViewById(R.id.tv_sr);
        tv_userinfo=itemView.findViewById(R.id.tv_userinfo);
        ll_audio=itemView.findViewById(R.id.ll_audio);
        tv_audio_length=itemView.findViewById(R.id.tv_audio_length);
        iv_play_video=itemView.findViewById(R.id.iv_play_video);

    }

    private void getUserInfo(){
        JSONObject jsonObject=new JSONObject();
        // The request names the current user and the chat partner. An error shows a toast and
        // leaves userDetail null, so the next bind tries again.
        jsonObject.put("userId", UserInfo.getUserInfo().getId());
        jsonObject.put("oppositeId",mChatInfo.getId());
        RetrofitHelper.getApiService().getUserDetail(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<UserDetail>() {
                    @Override
                    public void onSuccess(String msg, UserDetail object) {
                        userDetail=object;
                        resetData();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.toastShortMessage(errorMsg);
                    }
                });
    }

    @Override
    public void onBindViewHolder(MessageInfo msg, int position) {
        resetData();
        // Tapping anywhere on the card opens the partner's profile, passing mChatInfo's id as a
        // string.
        rootView.setOnClickListener(v -> {
            if(chatListener!=null){
                chatListener.onUserInfoClick(mChatInfo.getId()+"");
            }
        });


    }

    private void resetData(){
        // Returns early when the name view was not found in the layout.
        if(tv_name==null){
            return;
        }
        tv_name.setText(mChatInfo.getChatName());
        GlideEngine.loadImage(ivAvater,mChatInfo.getLogo(),null);

        if(userDetail!=null){
            List<String> showList=new ArrayList<>();
            if(!StringUtils.isEmpty(userDetail.getAlbum())){
                // The album is comma-separated, and more than three entries keep only the first
                // three, e.g. "a,b,c,d" shows a, b and c. A value without a comma is a single
                // picture.
                if(userDetail.getAlbum().contains(",")){
                    String[] str=userDetail.getAlbum().split(",");
                    if(str.length>3){
                        showList.add(str[0]);
                        showList.add(str[1]);
                        showList.add(str[2]);
                    }else{
                        showList= Arrays.asList(str);
                    }
                }else{
                    showList.add(userDetail.getAlbum());
                }

                recycler_photo.setVisibility(View.VISIBLE);
                recycler_photo.setLayoutManager(new LinearLayoutManager(recycler_photo.getContext(),LinearLayoutManager.HORIZONTAL,false));
                ChatPhotoItemAdapter adapter=new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic,showList);
                recycler_photo.setAdapter(adapter);

            }else{
                recycler_photo.setVisibility(View.INVISIBLE);
            }

            List<String> userInfoTexts=new ArrayList<>();
            // For sex 1, tv_sr shows the age with the 岁 suffix, and tv_desc gets either the voice
            // intro or a text summary.
            if(UserInfo.getUserInfo().getSex()==1){
                tv_sr.setText(""+userDetail.getAge()+"岁");

                // A voice intro replaces the description; its length is shown with an "s" suffix,
                // and its path is appended to the fixed host when tapped.
                if(!StringUtils.isEmpty(userDetail.getVoiceSignUrl())){
                    ll_audio.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                    tv_audio_length.setText(userDetail.getVoiceSignLength()+"s");
                    ll_audio.setOnClickListener(v -> {
                        String url="http://chat-host.example"+userDetail.getVoiceSignUrl();
                        playAudio(url);
                    });
                }else{
                    ll_audio.setVisibility(View.GONE);
                    tv_desc.setVisibility(View.VISIBLE);
                    // A non-empty decoded monolog takes precedence over the generated summary.
                    String monolog= Utils.getDecodeData(userDetail.getMonolog());
                    if(!StringUtils.isEmpty(monolog)){
                        tv_desc.setText(monolog);
                    }else{
                        // index counts the items added before style, and style is added only while
                        // index is at most 2. For example, with vocation "teacher", a charm part
                        // and the date flag all present, the text is "teacher | 魅力部位：… | 接受约会" and
                        // style is dropped.
                        int index=0;
                        if(!StringUtils.isEmpty(userDetail.getVocation())){
                            index++;
                            userInfoTexts.add(userDetail.getVocation());
                        }
                        if(!StringUtils.isEmpty(userDetail.getCharmpart())){
                            index++;
                            userInfoTexts.add("魅力部位："+userDetail.getCharmpart());
                        }
                        // The date item appears only when tryst is exactly "是".
                        if(!StringUtils.isEmpty(userDetail.getTryst())&&userDetail.getTryst().equals("是")){
                            index++;
                            userInfoTexts.add("接受约会");
                        }

                        if(!StringUtils.isEmpty(userDetail.getStyle())&&index+1<=3){
                            userInfoTexts.add(userDetail.getStyle());
                        }

                        // Items are joined with " | " and no separator follows the last one; an
                        // empty list gives an empty description.
                        StringBuffer stringBuffer=new StringBuffer();
                        for(int i=0;i<userInfoTexts.size();i++){
                            stringBuffer.append(userInfoTexts.get(i));
                            if(i<userInfoTexts.size()-1){
                                stringBuffer.append(" | ");
                            }
                        }

                        tv_desc.setText(stringBuffer.toString());
                    }
                }
            }else{
                // For any other sex, the voice row is hidden and income goes in tv_sr when
                // present. The summary lists the enjoy item, then vocation, then style, each only
                // when non-empty.
                ll_audio.setVisibility(View.GONE);
                tv_desc.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(userDetail.getIncome())){
                    tv_sr.setVisibility(View.VISIBLE);
                    tv_sr.setText("年收入："+userDetail.getIncome());
                }else{
                    tv_sr.setVisibility(View.GONE);
                }

                int index=0;
                if(!StringUtils.isEmpty(userDetail.getEnjoy())){
                    index++;
                    userInfoTexts.add("最欣赏的异性："+userDetail.getEnjoy());
                }

                if(!StringUtils.isEmpty(userDetail.getVocation())&&index+1<=3){
                    userInfoTexts.add(userDetail.getVocation());
                }

                if(!StringUtils.isEmpty(userDetail.getStyle())){
                    userInfoTexts.add(userDetail.getStyle());
                }
                StringBuffer stringBuffer=new StringBuffer();
                for(int i=0;i<userInfoTexts.size();i++){
                    stringBuffer.append(userInfoTexts.get(i));
                    if(i<userInfoTexts.size()-1){
                        stringBuffer.append(" | ");
                    }
                }

                tv_desc.setText(stringBuffer.toString());
            }
        }else{
            // With no cached detail, the data is fetched and the callback runs this method again.
            getUserInfo();
        }
    }

    /**
     * Works as a toggle on the shared player. If anything is playing, whatever its source, it is
     * stopped and the play icon restored; otherwise the pause icon is set and playback starts.
     */
    private void  playAudio(String url){
        if(AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stopPlay();
            iv_play_video.setImageResource(R.drawable.play_audio_btn);
        } else{
            iv_play_video.setImageResource(R.drawable.pause);
            AudioPlayer.getInstance().startPlay(url, new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // On completion, whether it succeeded or not, the icon goes back to play.
                    iv_play_video.setImageResource(R.drawable.play_audio_btn);
                }

                @Override
                public void onUpdate(double percent, long currentPostion) {
                }
            });
        }
    }
}
