/*
 * Renders a profile card for the chat partner, taking the name and logo from the chat info and the
 * rest from a UserDetail attached as the message's extra. Up to three album photos fill a
 * horizontal list. The summary line depends on the logged-in user's sex: for 1 it shows age and
 * then a voice signature with a play toggle, a decoded monologue, or pipe-joined labels; otherwise
 * it shows income and labels. Tapping anywhere on the row reports the chat id to the listener.
 */
package com.fenlatec.zh.chat.adp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.chat.adapter.ChatPhotoItemAdapter;
import com.fenlatec.zh.chat.view.OnChatViewClickListener;
import com.fenlatec.zh.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public   class ChatCustomUserProvider extends BaseChatProvider {

    public ChatCustomUserProvider(OnChatViewClickListener chatListener, ChatInfo chatInfo) {
        super(chatListener, chatInfo);

    }
    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageInfo entity) {
            // The click target is the whole row, and it reports the chat info's id rather than any
            // id taken from the message.
            resetData(baseViewHolder,entity);
            baseViewHolder.itemView.setOnClickListener(view ->{
                if (chatListener!=null){
                    chatListener.onUserInfoClick(mChatInfo.getId()+"");
                }
            });
    }

    private void resetData(BaseViewHolder baseViewHolder,MessageInfo messageInfo){
        RoundedImageView avater = baseViewHolder.getView(R.id.layout_avater);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_round_logo);
        // Glide is bound to the application context, so this load follows the app's lifecycle
        // rather than the row's; the placeholder shows until the logo arrives.
        Glide.with(TUIKit.getAppContext()).applyDefaultRequestOptions(options).load(mChatInfo.getLogo()).into(avater);
        baseViewHolder.setText(R.id.tv_name,mChatInfo.getChatName());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_photo);
        LinearLayout audioLayout = baseViewHolder.getView(R.id.ll_audio);

        // Without a UserDetail extra, only the avatar and name are set.
        if (messageInfo.getExtra() != null && messageInfo.getExtra() instanceof UserDetail) {
            UserDetail userDetail = (UserDetail) messageInfo.getExtra();

            List<String> list = new ArrayList<>();
            String album = userDetail.getAlbum();
            if (!StringUtils.isEmpty(album)){
                // More than three comma-separated entries are cut to the first three, three or
                // fewer are used as they are, and a value without a comma becomes a single photo;
                // for example, a,b,c,d gives a, b and c.
                if (album.contains(",")) {
                    String[] albumArr = album.split(",");
                    if (albumArr.length > 3) {
                        list.add(albumArr[0]);
                        list.add(albumArr[1]);
                        list.add(albumArr[2]);
                    } else {
                        list = Arrays.asList(albumArr);
                    }
                } else {
                    list.add(album);
                }
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                ChatPhotoItemAdapter adapter = new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic, list);
                recyclerView.setAdapter(adapter);
            }else{
                recyclerView.setVisibility(View.INVISIBLE);
            }

            List<String> labelList = new ArrayList<>();
            int count = 0;
            if ( UserManager.get().getSex() ==1) {
                baseViewHolder.setText(R.id.tv_sr,userDetail.getAge()+"岁");
                String voiceSignUrl = userDetail.getVoiceSignUrl();
                // A voice signature takes precedence: the text line is hidden, the length is shown
                // in seconds (12 becomes 12s), and tapping the audio block toggles playback of the
                // signature from the image host.
                if (!StringUtils.isEmpty(voiceSignUrl)){
                    audioLayout.setVisibility(View.VISIBLE);
                    baseViewHolder.setGone(R.id.tv_desc,true);
                    baseViewHolder.setText(R.id.tv_audio_length,userDetail.getVoiceSignLength()+"s");
                    // 音频播放
                    audioLayout.setOnClickListener(startPlayVideoListener->{
                        playAudio(baseViewHolder,"http://img.example"+voiceSignUrl);
                    });
                }else{
                    audioLayout.setVisibility(View.GONE);
                    baseViewHolder.setGone(R.id.tv_desc,false);
                    // The monologue goes through Utils.getDecodeData, and only when the result is
                    // empty is the line built from labels instead.
                    String desc = Utils.getDecodeData(userDetail.getMonolog());
                    if (!StringUtils.isEmpty(desc)){
                        baseViewHolder.setText(R.id.tv_desc,desc);
                    }else{
                        String voc = userDetail.getVocation();
                        if (!StringUtils.isEmpty(voc)) {
                            count++;
                            labelList.add(voc);
                        }
                        String part = userDetail.getCharmpart();
                        if (!StringUtils.isEmpty(part)) {
                            count++;
                            labelList.add("魅力部位：" + part);
                        }
                        String isDate = userDetail.getTryst();
                        if (!StringUtils.isEmpty(isDate)) {
                            // The date label is added only when the tryst value equals the exact
                            // marker compared here.
                            if (isDate.equals("是")){
                                count++;
                                labelList.add("接受约会");
                            }
                        }
                        String style = userDetail.getStyle();
                        if (!StringUtils.isEmpty(style)) {
                            // Style is added only when at most two labels were counted before it,
                            // and it does not raise count; for example, vocation, charm part and
                            // date give count 3, so style is dropped.
                            if (count +1<=3){
                                labelList.add(style);
                            }
                        }


                        // Labels are joined with " | " between entries and nothing at the ends, so
                        // A and B become A | B; an empty list leaves tv_desc blank.
                        StringBuffer temp = new StringBuffer();
                        for (int i = 0; i < labelList.size(); i++) {
                            temp.append(labelList.get(i));
                            if (i < labelList.size() - 1) {
                                temp.append(" | ");
                            }
                        }
                        baseViewHolder.setText(R.id.tv_desc,temp.toString());
                    }
                }

            } else {
                // For other sexes the audio block is hidden, tv_desc always shows, and tv_sr shows
                // the income or is hidden when there is none.
                audioLayout.setVisibility(View.GONE);
                baseViewHolder.setGone(R.id.tv_desc,false);
                String income = userDetail.getIncome();
                if (!StringUtils.isEmpty(income)) {
                    baseViewHolder.setGone(R.id.tv_sr,false);
                    baseViewHolder.setText(R.id.tv_sr,"年收入："+income);
                }else{
                    baseViewHolder.setGone(R.id.tv_sr,true);
                }
                String eni = userDetail.getEnjoy();
                if (!StringUtils.isEmpty(eni)) {
                    count += 1;
                    labelList.add("最欣赏的异性：" + eni);
                }
                String voc = userDetail.getVocation();
                if (!StringUtils.isEmpty(voc)) {
                    // The enjoy label adds at most 1 to count, so this check passes whenever
                    // vocation is set; style is then always appended, so at most three labels
                    // appear.
                    if (count + 1 <= 3) {
                        count += 1;
                        labelList.add(voc);
                    }
                }
                String style = userDetail.getStyle();
                if (!StringUtils.isEmpty(style)) {
                        labelList.add(style);
                }


                StringBuffer temp = new StringBuffer();
                for (int i = 0; i < labelList.size(); i++) {
                    temp.append(labelList.get(i));
                    if (i < labelList.size() - 1) {
                        temp.append(" | ");
                    }
                }
                baseViewHolder.setText(R.id.tv_desc,temp.toString());

            }
        }
    }

    private void playAudio(BaseViewHolder baseViewHolder, String voiceSignUrl) {
        ImageView iv_play_video = baseViewHolder.getView(R.id.iv_play_video);
        // Uses the shared AudioPlayer singleton: a tap while any audio is playing only stops it
        // and restores this row's play icon, and does not start this signature.
        if ( AudioPlayer.getInstance().isPlaying()){
            AudioPlayer.getInstance().stopPlay();
            iv_play_video.setImageResource(R.drawable.play_audio_btn);
        }else{
            iv_play_video.setImageResource(R.drawable.pause);
            AudioPlayer.getInstance().startPlay(voiceSignUrl , new AudioPlayer.Callback() {
                @Override
                public void onCompletion(Boolean success) {
                    // Completion restores the play icon whether or not playback succeeded.
                    iv_play_video.setImageResource(R.drawable.play_audio_btn);
                }

                @Override
                public void onUpdate(double percent, long curPosition) {

                }
            });
        }
    }


    @Override
    public int getItemViewType() {
        return 2456;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_custom_user;
    }
}
