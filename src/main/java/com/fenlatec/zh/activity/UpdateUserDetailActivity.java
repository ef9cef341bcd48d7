/*
 * Edits my own profile. initView wires the fields and pickers, and initData fills them from the
 * passed UserDetail and then loads the tag choices. The chosen-tag sets are filled from the
 * profile before requestTags installs its adapters, so those tags first show as selected; each tap
 * then edits the same set that onSave reads. Avatar and video picks come back through
 * onActivityResult, keyed by the two request codes, and the voice sign arrives through a popup
 * callback. Each upload, and the save, is a separate request.
 */
package com.fenlatec.zh.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.fenlatec.zh.R;
import com.fenlatec.zh.base.BaseActivity;
import com.fenlatec.zh.base.UserManager;
import com.fenlatec.zh.bean.CallBean;
import com.fenlatec.zh.bean.UpAvaterResult;
import com.fenlatec.zh.bean.mine.UserDetail;
import com.fenlatec.zh.bean.mine.UserTag;
import com.fenlatec.zh.bean.mine.UserTagData;
import com.fenlatec.zh.listener.OnAddCallListener;
import com.fenlatec.zh.login.CommonResult;
import com.fenlatec.zh.net.IdeaApi;
import com.fenlatec.zh.net.ResponseObserver;
import com.fenlatec.zh.net.RetrofitHelper;
import com.fenlatec.zh.net.RxUtil;
import com.fenlatec.zh.utils.DialogUtils;
import com.fenlatec.zh.utils.Utils;
import com.fenlatec.zh.view.AddVoiceCallPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑资料, opened with the "userDetail" extra (my profile as loaded). The avatar, the voice sign
 * and the short video are sent as soon as they are picked or recorded; the text fields and the
 * hobby and personality tags (choices from config/userInfoConfig) go together with "保存".
 * Tags are sent in the shape profiles read: {"tags":{"<type>":"[\"tag\",...]"}}; picked files go
 * Base64-encoded inside the request.
 */
public class UpdateUserDetailActivity extends BaseActivity {

    /**
     * Passed to Matisse and matched again in onActivityResult, so the two values must stay
     * different.
     */
    public static final int REQUEST_CODE_AVATAR = 1002;
    public static final int REQUEST_CODE_VIDEO = 1003;
    /**
     * Put in front of the profile's handImg path when the current avatar is loaded; a newly
     * uploaded avatar is shown from its local file instead.
     */
    private static final String IMG_URL = "http://media.example";

    ImageView mAvatarIv;
    EditText mNicknameEt;
    EditText mHeightEt;
    EditText mWeightEt;
    EditText mVocationEt;
    EditText mMonologEt;
    TextView mVoiceTv;
    TextView mVideoTv;
    TagFlowLayout mHobbyFlowLayout;
    TagFlowLayout mPersonalityFlowLayout;
    private UserDetail mUserDetail;
    /**
     * Filled once by requestTags. They stay empty if that request fails or returns no tags, and
     * onSave checks each list on its own for that case.
     */
    private final List<UserTag> mHobbies = new ArrayList<>();
    private final List<UserTag> mPersonalities = new ArrayList<>();
    /**
     * The chosen tags by their text, first those of the profile, then as the user taps them.
     */
    private final Set<String> mHobbyChosen = new HashSet<>();
    /**
     * Same rule as mHobbyChosen, for the personality tags read from the profile's signature field.
     */
    private final Set<String> mPersonalityChosen = new HashSet<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_update_user_detail;
    }

    @Override
    protected void initView() {
        // Colour 0 is fully transparent.
        BarUtils.setStatusBarColor(this, 0);
        mAvatarIv = findViewById(R.id.iv_avatar);
        mNicknameEt = findViewById(R.id.et_nickname);
        mHeightEt = findViewById(R.id.et_height);
        mWeightEt = findViewById(R.id.et_weight);
        mVocationEt = findViewById(R.id.et_vocation);
        mMonologEt = findViewById(R.id.et_monolog);
        mVoiceTv = findViewById(R.id.tv_voice);
        mVideoTv = findViewById(R.id.tv_video);
        mHobbyFlowLayout = findViewById(R.id.hobbyFlowLayout);
        mPersonalityFlowLayout = findViewById(R.id.personalityFlowLayout);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> onSave());
        // Each pick allows one item of a single media type; the result returns to onActivityResult
        // under the given code.
        mAvatarIv.setOnClickListener(v -> pick(MimeType.ofImage(), REQUEST_CODE_AVATAR));
        mVideoTv.setOnClickListener(v -> pick(MimeType.ofVideo(), REQUEST_CODE_VIDEO));
        // Touching outside does not close the popup; the listener's callbacks close it, save only
        // after the upload succeeds and delete at once.
        mVoiceTv.setOnClickListener(v -> new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(new AddVoiceCallPopup(this, null, new OnAddCallListener() {
                    @Override
                    public void onSaveCall(BasePopupView popup, int type, String content,
                                           String voiceUrl, String voiceLength, CallBean.ResBean bean) {
                        // The type, text and bean from the popup are ignored; only the recorded
                        // file and its length are sent.
                        saveVoiceSign(popup, voiceUrl, voiceLength);
                    }

                    @Override
                    public void onDelCall(BasePopupView popup, CallBean.ResBean bean) {
                        popup.dismiss();
                    }
                }))
                .show());
    }

    @Override
    protected void initData() {
        // Without the extra there is nothing to edit, so the screen closes before any view is
        // filled.
        mUserDetail = (UserDetail) getIntent().getSerializableExtra("userDetail");
        if (mUserDetail == null) {
            finish();
            return;
        }
        Glide.with(this).load(IMG_URL + mUserDetail.getHandImg()).placeholder(R.mipmap.default_round_logo).into(mAvatarIv);
        mNicknameEt.setText(Utils.getNickName(mUserDetail.getNickName()));
        // A height of 0 or less shows as an empty field, which onSave turns back into 0.
        mHeightEt.setText(mUserDetail.getHeight() > 0 ? String.valueOf(mUserDetail.getHeight()) : "");
        mWeightEt.setText(mUserDetail.getWeight() > 0 ? String.valueOf(mUserDetail.getWeight()) : "");
        mVocationEt.setText(mUserDetail.getVocation());
        mMonologEt.setText(Utils.getDecodeData(mUserDetail.getMonolog()));
        // A recorded sign whose length is 8 shows as "8s".
        mVoiceTv.setText(StringUtils.isEmpty(mUserDetail.getVoiceSignUrl()) ? "未录制" : mUserDetail.getVoiceSignLength() + "s");
        mVideoTv.setText(StringUtils.isEmpty(mUserDetail.getShortVideo()) ? "未上传" : "已上传");
        // Done before requestTags so the adapters start with these tags selected; texts from all
        // tag types merge into one set, so a text that appears twice counts once.
        mHobbyChosen.addAll(parseTags(mUserDetail.getHobby()));
        mPersonalityChosen.addAll(parseTags(mUserDetail.getSignature()));
        requestTags();
    }

    private void requestTags() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService().getUserTag(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, false, ""))
                .subscribe(new ResponseObserver<UserTagData>() {
                    @Override
                    public void onSuccess(String message, UserTagData data) {
                        // A null list leaves the choices empty, and onSave then keeps the
                        // profile's own tag field for that kind.
                        if (data.getHobby() != null) {
                            mHobbies.addAll(data.getHobby());
                        }
                        if (data.getPersonality() != null) {
                            mPersonalities.addAll(data.getPersonality());
                        }
                        // Adapters are set only on success; after an error both flow layouts stay
                        // empty.
                        mHobbyFlowLayout.setAdapter(tagAdapter(mHobbies, mHobbyChosen));
                        mPersonalityFlowLayout.setAdapter(tagAdapter(mPersonalities, mPersonalityChosen));
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Tag views that show and toggle their own choice in chosen.
     */
    private TagAdapter<UserTag> tagAdapter(List<UserTag> tags, Set<String> chosen) {
        return new TagAdapter<UserTag>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, UserTag tag) {
                TextView tv = (TextView) LayoutInflater.from(UpdateUserDetailActivity.this)
                        .inflate(R.layout.item_user_tag, parent, false);
                tv.setText(tag.getData());
                // Selection is read from the shared set, so a rebuilt view shows the current
                // choice.
                tv.setSelected(chosen.contains(tag.getData()));
                tv.setOnClickListener(v -> {
                    // Toggles by removal: with chosen {"音乐"}, tapping 音乐 removes it and adds
                    // nothing back; tapping it again adds it.
                    if (!chosen.remove(tag.getData())) {
                        chosen.add(tag.getData());
                    }
                    // Reads the set again instead of flipping the view's state, so the view always
                    // matches the set.
                    v.setSelected(chosen.contains(tag.getData()));
                });
                return tv;
            }
        };
    }

    /**
     * The tag texts of a profile field such as {"tags":{"1":"[\"音乐\"]"}}; none when it is empty
     * or not in that shape.
     */
    private static Set<String> parseTags(String field) {
        Set<String> result = new HashSet<>();
        if (StringUtils.isEmpty(field)) {
            return result;
        }
        try {
            // A missing "tags" key makes tags null. The exception this causes, like one from bad
            // JSON, is caught, and the field then counts as having no tags.
            JSONObject tags = JSON.parseObject(field).getJSONObject("tags");
            for (Object value : tags.values()) {
                // Each value is a JSON array held in a string: "[\"音乐\",\"旅行\"]" adds both texts.
                // Texts gathered before a later value fails are kept.
                result.addAll(JSON.parseArray(String.valueOf(value), String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The chosen tags of tags, grouped by their type, in the shape parseTags reads.
     */
    private static String toTagsJson(List<UserTag> tags, Set<String> chosen) {
        // LinkedHashMap keeps the types in the order they first appear in tags.
        Map<String, List<String>> byType = new LinkedHashMap<>();
        for (UserTag tag : tags) {
            // Only tags the server offers can be sent, so a chosen text that is no longer in tags
            // is dropped on save.
            if (chosen.contains(tag.getData())) {
                String type = String.valueOf(tag.getType());
                if (!byType.containsKey(type)) {
                    byType.put(type, new ArrayList<>());
                }
                byType.get(type).add(tag.getData());
            }
        }
        JSONObject group = new JSONObject();
        for (Map.Entry<String, List<String>> entry : byType.entrySet()) {
            // Each list is stored as a JSON string, not an array; with nothing chosen the result
            // is {"tags":{}}.
            group.put(entry.getKey(), JSON.toJSONString(entry.getValue()));
        }
        JSONObject json = new JSONObject();
        json.put("tags", group);
        return json.toJSONString();
    }

    /**
     * An empty nickname is refused; an empty height or weight is sent as 0 (not given). Until the
     * tag choices have loaded, the profile's own tags are sent back unchanged.
     */
    private void onSave() {
        // The nickname is trimmed and encoded before the emptiness check, and the encoded value is
        // both sent and stored in UserManager.
        String nickName = Base64Utils.encode(mNicknameEt.getText().toString().trim().getBytes());
        if (StringUtils.isEmpty(nickName)) {
            ToastUtil.toastShortMessage("请输入昵称");
            return;
        }
        // Text such as "170cm" also becomes 0, since toInt accepts only a whole number after
        // trimming.
        int height = toInt(mHeightEt.getText().toString());
        int weight = toInt(mWeightEt.getText().toString());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("nickName", nickName);
        jsonObject.put("height", height);
        jsonObject.put("weight", weight);
        jsonObject.put("vocation", mVocationEt.getText().toString().trim());
        // Sent Base64-encoded, like the nickname.
        jsonObject.put("monolog", Base64Utils.encode(mMonologEt.getText().toString().trim().getBytes()));
        jsonObject.put("hobby", mHobbies.isEmpty() ? mUserDetail.getHobby() : toTagsJson(mHobbies, mHobbyChosen));
        jsonObject.put("signature", mPersonalities.isEmpty() ? mUserDetail.getSignature() : toTagsJson(mPersonalities, mPersonalityChosen));
        RetrofitHelper.getApiService().upUserData(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "保存中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        // Only the nickname is copied into UserManager; the other fields change
                        // only on the server.
                        UserManager.get().setNickName(nickName);
                        ToastUtil.toastShortMessage("保存成功");
                        // A completed profile task shows its reward first; the screen closes after.
                        if (data != null && data.getTaskId() > 0) {
                            DialogUtils.showRedEnvelopeDialog(UpdateUserDetailActivity.this, data, () -> finish());
                        } else {
                            finish();
                        }
                    }

                    // On failure the screen stays open with what was entered, so saving can be
                    // tried again.
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * Trims first, so " 65 " gives 65; anything Integer.parseInt rejects, including numbers beyond
     * the int range, gives 0.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * showSingleMediaType with one MIME family lists only images or only videos, and
     * maxSelectable(1) limits the pick to one item.
     */
    private void pick(Set<MimeType> types, int requestCode) {
        Matisse.from(this)
                .choose(types, false)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks stop here, before Matisse reads the result data.
        if ((requestCode != REQUEST_CODE_AVATAR && requestCode != REQUEST_CODE_VIDEO) || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Uri> uris = Matisse.obtainResult(data);
        // Only the first Uri is used, since the picker allows one; a Uri that cannot become a file
        // shows the unsupported-format toast.
        File file = uris == null || uris.isEmpty() ? null : MyPhotoActivity.toFile(this, uris.get(0));
        if (file == null) {
            ToastUtil.toastShortMessage("格式不支持！");
            return;
        }
        if (requestCode == REQUEST_CODE_AVATAR) {
            // Avatars are compressed first; if compress returns no file, the original file is
            // uploaded instead.
            List<File> files = compress(Collections.singletonList(file.getPath()));
            upLoadAvater(files.isEmpty() ? file : files.get(0));
        } else {
            upLoadVideo(file);
        }
    }

    private void upLoadAvater(File file) {
        // The whole file goes into the JSON body as text; a null result stops the upload with a
        // toast.
        String avatar = MyPhotoActivity.encodeFile(file);
        if (avatar == null) {
            ToastUtil.toastShortMessage("图片读取失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("avatar", avatar);
        RetrofitHelper.getApiService().upLoadUserAvater(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "上传中..."))
                .subscribe(new ResponseObserver<UpAvaterResult>() {
                    @Override
                    public void onSuccess(String message, UpAvaterResult data) {
                        // Loads the local file instead of a server path, so the response data is
                        // not needed to show the new avatar.
                        Glide.with(UpdateUserDetailActivity.this).load(file).into(mAvatarIv);
                        ToastUtil.toastShortMessage("头像上传成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    private void upLoadVideo(File file) {
        // Sent the same way as the avatar, with no compression step.
        String video = MyPhotoActivity.encodeFile(file);
        if (video == null) {
            ToastUtil.toastShortMessage("视频读取失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("shortVideo", video);
        RetrofitHelper.getApiService().upLoadVideo(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "上传中..."))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // Only the label changes; the video itself is not shown on this screen.
                        mVideoTv.setText("已上传");
                        ToastUtil.toastShortMessage("视频上传成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }

    /**
     * voiceUrl is the recording's local file; the popup closes once the server has it.
     */
    private void saveVoiceSign(BasePopupView popup, String voiceUrl, String voiceLength) {
        // new File does not check the path, so a missing recording is caught only when encodeFile
        // returns null.
        String voice = MyPhotoActivity.encodeFile(new File(voiceUrl));
        if (voice == null) {
            ToastUtil.toastShortMessage("录音读取失败");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", UserManager.get().getId());
        jsonObject.put("voiceSign", voice);
        // The length text is converted with toInt, so "12" sends 12 and a non-number sends 0.
        jsonObject.put("voiceSignLength", toInt(voiceLength));
        RetrofitHelper.getApiService().saveVoiceSign(IdeaApi.getRequestBody(jsonObject.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(this, true, "上传中..."))
                .subscribe(new ResponseObserver<CommonResult.SweetData>() {
                    @Override
                    public void onSuccess(String message, CommonResult.SweetData data) {
                        // The popup stays open on failure, so the recording can be sent again from
                        // it.
                        popup.dismiss();
                        // The label is built from the same toInt value that was sent.
                        mVoiceTv.setText(toInt(voiceLength) + "s");
                        ToastUtil.toastShortMessage("语音签名已保存");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }
                });
    }
}
