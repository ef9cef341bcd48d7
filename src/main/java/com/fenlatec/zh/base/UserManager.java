/*
 * Holds the signed-in user's profile and a few prompt flags, backed by SharedPreferences through
 * SPUtils. The profile is one User object stored as a single JSON string, and each profile setter
 * changes that object and then rewrites the whole string through onSave. Prompt flags and
 * withdrawal details are separate preference entries: some are shared by every account on the
 * device and some are prefixed with the user id. All of it is loaded once, when get() first builds
 * the instance. cleanUser drops that instance so that the next get() loads again from storage.
 */
package com.fenlatec.zh.base;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.bean.CoinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserManager {
    /**
     * Single shared instance. cleanUser sets it back to null, so the next get() builds and loads a
     * new one.
     */
    private static UserManager mInstance;

    /**
     * IsFrist and IsFirstReply are used as keys unchanged, so each holds one value for every
     * account on the device.
     */
    private static final String IsFrist = "isFirst";
    private static final String IsFirstReply = "IsFirstReply";//曝光卡是否第一次提示
    /**
     * These two keys and the three withdrawal keys are always prefixed with the user id, so each
     * account keeps its own value; for example, id 42 gives "42isLiveFirstXJ".
     */
    private static final String IsLiveFirstXJ = "isLiveFirstXJ";//房间内戏缘是否第一次提示
    private static final String IsLiveFirstText = "isLiveFirstText";//房间内文字是否第一次提示

    private static final String UserWithdrawName = "WithdrawName";
    private static final String UserWithdrawIdCard = "WithdrawIdCard";
    private static final String UserZFB = "WithdrawZFB";

    /**
     * Key of the JSON copy of mUser; onSave writes it and cleanUser removes it.
     */
    private static final String UserKey = "userInfo";

    //是否第一次打开
    private boolean isFristOpen;
    //曝光卡提示
    private boolean isFirstReply;
    //房间内戏缘提示
    private boolean isLiveFirstXJ;
    //房间内文字提示
    private boolean isLiveFirstText;

    //个人资料认证
    private String userWithdrawName;
    private String userWithdrawIdCard;
    private String userZFB;

    /**
     * After init finishes without an exception this is non-null, because a blank User replaces a
     * missing one. Every profile getter and setter goes through it.
     */
    private User mUser;
    /**
     * Kept in memory only and never written to preferences, so it is null in each new instance
     * until setCoinConfig is called.
     */
    private List<CoinBean> coinConfig;

    /**
     * Builds the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static UserManager get() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    private UserManager() {
        init();
    }

    private void init() {
        try {
            // If no usable profile is stored, parsing yields null and a blank User is used, so the
            // profile can be read before any login.
            mUser = GsonUtils.fromJson(SPUtils.getInstance().getString(UserKey), User.class);
            if (mUser == null) {
                mUser = new User();
            }
            // Both shared first-time flags default to true when their key has never been written.
            isFristOpen = SPUtils.getInstance().getBoolean(IsFrist, true);
            isFirstReply = SPUtils.getInstance().getBoolean(IsFirstReply, true);
            // The per-user keys use the id of the profile just loaded and are read only here.
            // After setId, these fields still hold the values for the id present at construction
            // until a new instance is built.
            isLiveFirstXJ = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstXJ, true);
            isLiveFirstText = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstText, true);
            userWithdrawName = SPUtils.getInstance().getString(mUser.getId() + UserWithdrawName);
            userWithdrawIdCard = SPUtils.getInstance().getString(mUser.getId() + UserWithdrawIdCard);
            userZFB = SPUtils.getInstance().getString(mUser.getId() + UserZFB);

        } catch (Exception e) {
            // An exception stops loading at the failing step. Fields not yet assigned stay at Java
            // defaults (null or false), not at the true defaults used above.
            e.printStackTrace();
        }
    }

    /**
     * 获取用户资料
     */
    public User getUser() {
        return mUser;
    }

    /**
     * 设置保存用户资料
     */
    public void setUser(User mUser) {
        // Replaces the whole profile and stores it. The flags and withdrawal details kept outside
        // the User JSON stay as loaded.
        this.mUser = mUser;
        onSave();
    }

    /**
     * 清除用户资料
     */
    public void cleanUser() {
        // Removes only the stored profile. Passing false makes SPUtils apply the removal
        // asynchronously instead of committing it. Flag and withdrawal entries stay in storage.
        SPUtils.getInstance().remove(UserKey, false);
        if (coinConfig != null) {
            coinConfig.clear();
            // The same list object the caller passed to setCoinConfig is emptied, so any other
            // holder of that list sees it empty too.
            coinConfig = null;
        }

        // The next get() reloads from storage, which now has no profile, so it yields a blank
        // User. Code still holding this object keeps the old data.
        mInstance = null;
    }

    /**
     * 设置是否第一次打开
     */
    public void setFrist(boolean isFrist) {
        this.isFristOpen = isFrist;
        // The field and the stored value are updated together, so the cached flag matches what the
        // next instance will load.
        SPUtils.getInstance().put(IsFrist, isFrist);
    }

    /**
     * 是否是第一次打开
     */
    public boolean isFrist() {
        return isFristOpen;
    }

    public void setFirstReply(boolean isFirst) {
        this.isFirstReply = isFirst;
        SPUtils.getInstance().put(IsFirstReply, isFirst);
    }

    public boolean isFirstReply() {
        return isFirstReply;
    }


    public int getId() {
        return mUser.getId();
    }

    public void setId(int id) {
        mUser.setId(id);
        onSave();
    }

    public float getCowry() {
        return mUser.getCowry();
    }

    public void setCowry(float cowry) {
        mUser.setCowry(cowry);
        // Like the other profile setters, this rewrites the whole JSON record, so several changes
        // in a row mean several full writes.
        onSave();
    }

    public int getGold() {
        return mUser.getGold();
    }

    public void setGold(int gold) {
        mUser.setGold(gold);
        onSave();
    }

    public String getUserSig() {
        return mUser.getUserSig();
    }

    public void setUserSig(String userSig) {
        mUser.setUserSig(userSig);
        onSave();
    }

    public String getNickName() {
        return mUser.getNickName();
    }

    public void setNickName(String nickName) {
        mUser.setNickName(nickName);
        onSave();
    }

    public int getSex() {
        return mUser.getSex();
    }

    public void setSex(int sex) {
        mUser.setSex(sex);
        onSave();
    }

    public boolean isFirstPay() {
        return mUser.isFirstPay();
    }

    public void setFirstPay(boolean firstPay) {
        mUser.setFirstPay(false);
        onSave();
    }

    public int getIsRealName() {
        return mUser.getIsRealName();
    }

    public void setIsRealName(int isRealName) {
        mUser.setIsRealName(isRealName);
        onSave();
    }

    public int getIdentification() {
        return mUser.getIdentification();
    }

    public void setIdentification(int identification) {
        mUser.setIdentification(identification);
        onSave();
    }

    public String getInvitationCode() {
        return mUser.getInvitationCode();
    }

    public void setInvitationCode(String invitationCode) {
        mUser.setInvitationCode(invitationCode);
        onSave();
    }

    public String getIcon() {
        return mUser.getIcon();
    }

    public void setIcon(String icon) {
        mUser.setIcon(icon);
        onSave();
    }

    public void setPassToken(String passToken) {
        mUser.setPassToken(passToken);
        onSave();
    }

    public String getPassToken() {
        return mUser.getPassToken();
    }

    public String getBirthday() {
        return mUser.getBirthday();
    }

    public void setBirthday(String birthday) {
        mUser.setBirthday(birthday);
        onSave();
    }

    public int getIsWhiteList() {
        return mUser.getIsWhiteList();
    }

    public void setIsWhiteList(int isWhiteList) {
        mUser.setIsWhiteList(isWhiteList);
        onSave();
    }

    public boolean isAutoLogin() {
        return mUser.isAutoLogin();
    }

    public void setAutoLogin(boolean autoLogin) {
        mUser.setAutoLogin(autoLogin);
        onSave();
    }

    public int isPayUser() {
        return mUser.isPayUser();
    }

    public void setPayUser(int payUser) {
        mUser.setPayUser(payUser);
        onSave();
    }

    public long getPushIntervalTime() {
        return mUser.getPushIntervalTime();
    }

    /**
     * Splits the stored comma-separated string into a new, modifiable list: "a,b,c" gives [a, b,
     * c], and null or empty gives an empty list. String.split drops trailing empty parts, so
     * "a,b," gives [a, b], while "a,,b" keeps an empty entry in the middle.
     */
    public List<String> getVvTag() {
        String tags = mUser.getVvTag();
        if (StringUtils.isEmpty(tags)) {
            return new ArrayList<>();
        }
        String[] tempTags = tags.split(",");
        return new ArrayList<>(Arrays.asList(tempTags));
    }

    public void setLiveFirstXJ(boolean isFrist) {
        this.isLiveFirstXJ = isFrist;
        // The key uses the id current at this call. That can differ from the id used in init if
        // setId ran in between.
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstXJ, isFrist);
    }

    public boolean isFirstLiveXJ() {
        return isLiveFirstXJ;
    }

    public void setIsLiveFirstText(boolean isFrist) {
        this.isLiveFirstText = isFrist;
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstText, isFrist);
    }

    public boolean isFirstLiveText() {
        return isLiveFirstText;
    }

    public int getIsAgent() {
        return mUser.getIsAgent();
    }

    public void setIsAgent(int isAgent) {
        mUser.setIsAgent(isAgent);
        onSave();
    }


    public int getTextFee() {
        return mUser.getTextFee();
    }

    public void setTextFee(int textFee) {
        mUser.setTextFee(textFee);
        onSave();
    }

    public int getVoiceFee() {
        return mUser.getVoiceFee();
    }

    public void setVoiceFee(int voiceFee) {
        mUser.setVoiceFee(voiceFee);
        onSave();
    }

    public int getVideoFee() {
        return mUser.getVideoFee();
    }

    public void setVideoFee(int videoFee) {
        mUser.setVideoFee(videoFee);
        onSave();
    }

    public String getFeeConfig() {
        return mUser.getFeeConfig();
    }

    public void setFeeConfig(String feeConfig) {
        mUser.setFeeConfig(feeConfig);
        onSave();
    }


    public long getRedBagMessIntervalTime() {
        return mUser.getRedBagMessIntervalTime();
    }

    public int getFeeSwitch() {
        return mUser.getFeeSwitch();
    }

    public String getUserWithdrawName() {
        return userWithdrawName;
    }

    public void setUserWithdrawName(String userWithdrawName) {
        this.userWithdrawName = userWithdrawName;
        // Withdrawal details go straight to id-prefixed keys, not into the User JSON, so setUser,
        // onSave and cleanUser leave them untouched.
        SPUtils.getInstance().put(mUser.getId() + UserWithdrawName, userWithdrawName);
    }

    public String getUserWithdrawIdCard() {
        return userWithdrawIdCard;
    }

    public void setUserWithdrawIdCard(String userWithdrawIdCard) {
        this.userWithdrawIdCard = userWithdrawIdCard;
        SPUtils.getInstance().put(mUser.getId() + UserWithdrawIdCard, userWithdrawIdCard);
    }

    public String getUserZFB() {
        return userZFB;
    }

    public void setUserZFB(String userZFB) {
        this.userZFB = userZFB;
        SPUtils.getInstance().put(mUser.getId() + UserZFB, userZFB);
    }

    public List<CoinBean> getCoinConfig() {
        return coinConfig;
    }

    public void setCoinConfig(List<CoinBean> coinConfig) {
        // Keeps the caller's list reference itself, not a copy.
        this.coinConfig = coinConfig;
    }

    /**
     * 保存信息到本地
     */
    private void onSave() {
        // Serializes the whole current User to JSON and stores it under UserKey, replacing the
        // previous record.
        SPUtils.getInstance().put(UserKey, GsonUtils.toJson(mUser));
    }
}
