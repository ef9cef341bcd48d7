/*
 * Holds one user's profile as a serializable bean: callers fill it through setters and read it
 * back through getters, with the nested Gift and Stamp types carrying the gift list and the stamp
 * entry. Eleven string getters (birthday, charmpart, cohabit, income, monolog, residence,
 * sensibility, tryst, vocation, enjoy, style) turn a null or empty field into the empty string.
 * equals and hashCode read every field through the getters, so both apply that same conversion and
 * stay consistent with each other. toString prints the raw fields instead. Setters keep whatever
 * reference they receive, so a list the caller changes later shows through here.
 */
package com.fenlatec.zh.bean.mine;

import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.bean.dynamic.DynamicBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Java serialization of an instance also walks the nested Gift and Stamp objects, which implement
 * Serializable, and the elements of dynamicBeanList, whose type is declared elsewhere. Equality is
 * value based and covers every field, so an instance changed after it is put into a hash-based
 * collection can no longer be found there.
 */
public class UserDetail implements Serializable {

    /**
     * Numeric fields start at 0 (or 0.0f for the floats) until a setter runs. equals compares them
     * directly, so an unset value and an explicit zero look the same.
     */
    private int age;
    private String album;
    /**
     * The "" start value only covers an object built with the no-argument constructor. A later
     * setBirthday(null) still stores null, and getBirthday turns that back into "".
     */
    private String birthday = "";
    /**
     * Held as a float and compared in equals with Float.compare, not ==.
     */
    private float charmValue;
    private String charmpart = "";
    private String cohabit = "";
    /**
     * No empty-string default here, and getCook returns the field unchanged. A null cook and an
     * empty cook therefore make two profiles unequal.
     */
    private String cook;
    private String drink;
    private String education;
    /**
     * Stays null until setGifts is called. equals compares the lists element by element through
     * Gift.equals, so order and count both matter.
     */
    private List<Gift> gifts;
    private String guardHandImg;
    private int guardId;
    private String handImg;
    private String city;
    private int height;
    private String hobby;
    private int identification;
    private String identificationPhoto;
    private String income = "";
    /**
     * The list reference is stored as passed in. Two profiles whose lists hold the same strings in
     * the same order compare equal.
     */
    private List<String> lifeRecordPhotos;
    private String monolog = "";
    /**
     * Starts as "", but getNickName does not convert null, so after setNickName(null) the getter
     * returns null.
     */
    private String nickName = "";
    private float pluteValue;
    private String residence = "";
    private String sensibility = "";
    private int sex;
    private String signature;
    private String smoke;
    /**
     * Compared through the equals that Lombok generates for Stamp, which checks stampId,
     * stampNickName and stampUserId.
     */
    private Stamp stamp;
    private String tryst = "";
    private int userId;
    private String vocation = "";
    private int voiceSignLength;
    private String voiceSignUrl;
    private int weight;
    private int praiseCount;
    /**
     * Compared with Float.compare, so 0.0f and -0.0f count as different distances.
     */
    private float distance;

    private int isRealName;
    private int isFollow;//是否关注:1-是；0-否
    private int isLatelyOnline;
    private  int isOnline;//0-离线；1-在线

    /**
     * Stored as given. getEnjoy returns "" when the field is null or empty.
     */
    private String enjoy = "";//享受
    private String style = "";//风格
    private String shortVideo;
    private int contactType;//0-请留言；1-立即聊天；2-查看微信;3-查看手机
    private int lifeRecordCount;

    /**
     * Included in equals and hashCode but not printed by toString. Equality of its elements
     * depends on DynamicBean.equals.
     */
    private List<DynamicBean> dynamicBeanList;//主播的动态列表

    /**
     * Lets equals ask the other object whether it accepts this one. A subclass that overrides
     * canEqual can then decline comparison with a plain UserDetail, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UserDetail;
    }

    @Override
    public boolean equals(final Object o) {
        // Same reference, so the answer is true without comparing any fields.
        if (o == this) return true;
        // Rejects null and any object that is not a UserDetail, because instanceof is false for
        // null.
        if (!(o instanceof UserDetail)) return false;
        final UserDetail other = (UserDetail) o;
        // The check runs on the other object, passing this one. A subclass can still refuse even
        // after the instanceof test above has passed.
        if (!other.canEqual((Object) this)) return false;
        // Each check returns false at the first difference, so later fields are never read once
        // one differs.
        if (this.getAge() != other.getAge()) return false;
        final Object this$album = this.getAlbum();
        final Object other$album = other.getAlbum();
        // Null-safe comparison: two nulls match, a null and a non-null never do, and otherwise
        // String.equals decides.
        if (this$album == null ? other$album != null : !this$album.equals(other$album)) return false;
        // Read through getBirthday, which maps null to "". A profile with birthday null and one
        // with birthday "" are therefore equal here.
        final Object this$birthday = this.getBirthday();
        final Object other$birthday = other.getBirthday();
        if (this$birthday == null ? other$birthday != null : !this$birthday.equals(other$birthday))
            return false;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. That matches
        // the bit-based hashing in hashCode.
        if (Float.compare(this.getCharmValue(), other.getCharmValue()) != 0) return false;
        final Object this$charmpart = this.getCharmpart();
        final Object other$charmpart = other.getCharmpart();
        if (this$charmpart == null ? other$charmpart != null : !this$charmpart.equals(other$charmpart))
            return false;
        final Object this$cohabit = this.getCohabit();
        final Object other$cohabit = other.getCohabit();
        if (this$cohabit == null ? other$cohabit != null : !this$cohabit.equals(other$cohabit))
            return false;
        final Object this$cook = this.getCook();
        final Object other$cook = other.getCook();
        if (this$cook == null ? other$cook != null : !this$cook.equals(other$cook)) return false;
        final Object this$drink = this.getDrink();
        final Object other$drink = other.getDrink();
        if (this$drink == null ? other$drink != null : !this$drink.equals(other$drink)) return false;
        final Object this$education = this.getEducation();
        final Object other$education = other.getEducation();
        if (this$education == null ? other$education != null : !this$education.equals(other$education))
            return false;
        final Object this$gifts = this.getGifts();
        final Object other$gifts = other.getGifts();
        // List.equals compares size and then each pair of elements in order, using Gift.equals.
        if (this$gifts == null ? other$gifts != null : !this$gifts.equals(other$gifts)) return false;
        final Object this$guardHandImg = this.getGuardHandImg();
        final Object other$guardHandImg = other.getGuardHandImg();
        if (this$guardHandImg == null ? other$guardHandImg != null : !this$guardHandImg.equals(other$guardHandImg))
            return false;
        if (this.getGuardId() != other.getGuardId()) return false;
        final Object this$handImg = this.getHandImg();
        final Object other$handImg = other.getHandImg();
        if (this$handImg == null ? other$handImg != null : !this$handImg.equals(other$handImg))
            return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        if (this.getHeight() != other.getHeight()) return false;
        final Object this$hobby = this.getHobby();
        final Object other$hobby = other.getHobby();
        if (this$hobby == null ? other$hobby != null : !this$hobby.equals(other$hobby)) return false;
        if (this.getIdentification() != other.getIdentification()) return false;
        final Object this$identificationPhoto = this.getIdentificationPhoto();
        final Object other$identificationPhoto = other.getIdentificationPhoto();
        if (this$identificationPhoto == null ? other$identificationPhoto != null : !this$identificationPhoto.equals(other$identificationPhoto))
            return false;
        final Object this$income = this.getIncome();
        final Object other$income = other.getIncome();
        if (this$income == null ? other$income != null : !this$income.equals(other$income))
            return false;
        final Object this$lifeRecordPhotos = this.getLifeRecordPhotos();
        final Object other$lifeRecordPhotos = other.getLifeRecordPhotos();
        if (this$lifeRecordPhotos == null ? other$lifeRecordPhotos != null : !this$lifeRecordPhotos.equals(other$lifeRecordPhotos))
            return false;
        final Object this$monolog = this.getMonolog();
        final Object other$monolog = other.getMonolog();
        if (this$monolog == null ? other$monolog != null : !this$monolog.equals(other$monolog))
            return false;
        // nickName is not normalised by its getter, so null and "" are different values here.
        final Object this$nickName = this.getNickName();
        final Object other$nickName = other.getNickName();
        if (this$nickName == null ? other$nickName != null : !this$nickName.equals(other$nickName))
            return false;
        if (Float.compare(this.getPluteValue(), other.getPluteValue()) != 0) return false;
        final Object this$residence = this.getResidence();
        final Object other$residence = other.getResidence();
        if (this$residence == null ? other$residence != null : !this$residence.equals(other$residence))
            return false;
        final Object this$sensibility = this.getSensibility();
        final Object other$sensibility = other.getSensibility();
        if (this$sensibility == null ? other$sensibility != null : !this$sensibility.equals(other$sensibility))
            return false;
        if (this.getSex() != other.getSex()) return false;
        final Object this$signature = this.getSignature();
        final Object other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature))
            return false;
        final Object this$smoke = this.getSmoke();
        final Object other$smoke = other.getSmoke();
        if (this$smoke == null ? other$smoke != null : !this$smoke.equals(other$smoke)) return false;
        final Object this$stamp = this.getStamp();
        final Object other$stamp = other.getStamp();
        // A null stamp only matches a null stamp.
        if (this$stamp == null ? other$stamp != null : !this$stamp.equals(other$stamp)) return false;
        final Object this$tryst = this.getTryst();
        final Object other$tryst = other.getTryst();
        if (this$tryst == null ? other$tryst != null : !this$tryst.equals(other$tryst)) return false;
        if (this.getUserId() != other.getUserId()) return false;
        final Object this$vocation = this.getVocation();
        final Object other$vocation = other.getVocation();
        if (this$vocation == null ? other$vocation != null : !this$vocation.equals(other$vocation))
            return false;
        if (this.getVoiceSignLength() != other.getVoiceSignLength()) return false;
        final Object this$voiceSignUrl = this.getVoiceSignUrl();
        final Object other$voiceSignUrl = other.getVoiceSignUrl();
        if (this$voiceSignUrl == null ? other$voiceSignUrl != null : !this$voiceSignUrl
                .equals(other$voiceSignUrl))
            return false;
        if (this.getWeight() != other.getWeight()) return false;
        if (this.getPraiseCount() != other.getPraiseCount()) return false;
        // Same Float.compare rule as for charmValue: a small rounding difference in distance is
        // enough to make two profiles unequal.
        if (Float.compare(this.getDistance(), other.getDistance()) != 0) return false;
        if (this.getIsRealName() != other.getIsRealName()) return false;
        if (this.getIsFollow() != other.getIsFollow()) return false;
        if (this.getIsLatelyOnline() != other.getIsLatelyOnline()) return false;
        if (this.getIsOnline() != other.getIsOnline()) return false;

        // enjoy and style go through their normalising getters, so null and "" match for both.
        final Object this$enjoy = this.getEnjoy();
        final Object other$enjoy = other.getEnjoy();
        if (this$enjoy == null ? other$enjoy != null : !this$enjoy.equals(other$enjoy))
            return false;

        final Object this$style = this.getStyle();
        final Object other$style = other.getStyle();
        if (this$style == null ? other$style != null : !this$style.equals(other$style))
            return false;

        final Object this$shortVideo = this.getShortVideo();
        final Object other$shortVideo = other.getShortVideo();
        if (this$shortVideo == null ? other$shortVideo != null : !this$shortVideo.equals(other$shortVideo))
            return false;

        if (this.getContactType() != other.getContactType()) return false;
        // lifeRecordCount is compared here even though toString leaves it out.
        if (this.getLifeRecordCount() != other.getLifeRecordCount()) return false;
        final Object this$dynamicBeanList = this.getDynamicBeanList();
        final Object other$dynamicBeanList = other.getDynamicBeanList();
        // The lists must be equal element by element, according to DynamicBean.equals.
        if (this$dynamicBeanList == null ? other$dynamicBeanList != null : !this$dynamicBeanList.equals(other$dynamicBeanList))
            return false;
        // Reached only when every field has matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the fields in the same order and through the same getters as equals, so equal
        // objects get equal codes. A null reference adds 43.
        final int PRIME = 59;
        int result = 1;
        // For example, age 25 gives 1 * 59 + 25 = 84. If album is then null, the next step gives
        // 84 * 59 + 43 = 4999.
        result = result * PRIME + this.getAge();
        final Object $album = this.getAlbum();
        result = result * PRIME + ($album == null ? 43 : $album.hashCode());
        final Object $birthday = this.getBirthday();
        // getBirthday returns "" for null, so a null birthday hashes as "".hashCode(), which is 0,
        // not 43. This matches equals, which treats null and "" as the same value.
        result = result * PRIME + ($birthday == null ? 43 : $birthday.hashCode());
        // floatToIntBits maps every NaN to one bit pattern and gives 0.0f and -0.0f different
        // bits, the same split Float.compare makes in equals.
        result = result * PRIME + Float.floatToIntBits(this.getCharmValue());
        final Object $charmpart = this.getCharmpart();
        result = result * PRIME + ($charmpart == null ? 43 : $charmpart.hashCode());
        final Object $cohabit = this.getCohabit();
        result = result * PRIME + ($cohabit == null ? 43 : $cohabit.hashCode());
        final Object $cook = this.getCook();
        result = result * PRIME + ($cook == null ? 43 : $cook.hashCode());
        final Object $drink = this.getDrink();
        result = result * PRIME + ($drink == null ? 43 : $drink.hashCode());
        final Object $education = this.getEducation();
        result = result * PRIME + ($education == null ? 43 : $education.hashCode());
        final Object $gifts = this.getGifts();
        // Uses List.hashCode, which combines the element hashes in order, here Gift.hashCode.
        result = result * PRIME + ($gifts == null ? 43 : $gifts.hashCode());
        final Object $guardHandImg = this.getGuardHandImg();
        result = result * PRIME + ($guardHandImg == null ? 43 : $guardHandImg.hashCode());
        result = result * PRIME + this.getGuardId();
        final Object $handImg = this.getHandImg();
        result = result * PRIME + ($handImg == null ? 43 : $handImg.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        result = result * PRIME + this.getHeight();
        final Object $hobby = this.getHobby();
        result = result * PRIME + ($hobby == null ? 43 : $hobby.hashCode());
        result = result * PRIME + this.getIdentification();
        final Object $identificationPhoto = this.getIdentificationPhoto();
        result = result * PRIME + ($identificationPhoto == null ? 43 : $identificationPhoto.hashCode());
        final Object $income = this.getIncome();
        result = result * PRIME + ($income == null ? 43 : $income.hashCode());
        final Object $lifeRecordPhotos = this.getLifeRecordPhotos();
        result = result * PRIME + ($lifeRecordPhotos == null ? 43 : $lifeRecordPhotos.hashCode());
        final Object $monolog = this.getMonolog();
        result = result * PRIME + ($monolog == null ? 43 : $monolog.hashCode());
        final Object $nickName = this.getNickName();
        result = result * PRIME + ($nickName == null ? 43 : $nickName.hashCode());
        result = result * PRIME + Float.floatToIntBits(this.getPluteValue());
        final Object $residence = this.getResidence();
        result = result * PRIME + ($residence == null ? 43 : $residence.hashCode());
        final Object $sensibility = this.getSensibility();
        result = result * PRIME + ($sensibility == null ? 43 : $sensibility.hashCode());
        result = result * PRIME + this.getSex();
        final Object $signature = this.getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        final Object $smoke = this.getSmoke();
        result = result * PRIME + ($smoke == null ? 43 : $smoke.hashCode());
        final Object $stamp = this.getStamp();
        result = result * PRIME + ($stamp == null ? 43 : $stamp.hashCode());
        final Object $tryst = this.getTryst();
        result = result * PRIME + ($tryst == null ? 43 : $tryst.hashCode());
        result = result * PRIME + this.getUserId();
        final Object $vocation = this.getVocation();
        result = result * PRIME + ($vocation == null ? 43 : $vocation.hashCode());
        result = result * PRIME + this.getVoiceSignLength();
        final Object $voiceSignUrl = this.getVoiceSignUrl();
        result = result * PRIME + ($voiceSignUrl == null ? 43 : $voiceSignUrl.hashCode());
        result = result * PRIME + this.getWeight();
        result = result * PRIME + this.getPraiseCount();
        result = result * PRIME + Float.floatToIntBits(this.getDistance());
        result = result * PRIME + this.getIsRealName();
        result = result * PRIME + this.getIsFollow();
        result = result * PRIME + this.getIsLatelyOnline();
        result = result * PRIME + this.getIsOnline();
        final Object $enjoy = this.getEnjoy();
        result = result * PRIME + ($enjoy == null ? 43 : $enjoy.hashCode());
        final Object $style = this.getStyle();
        result = result * PRIME + ($style == null ? 43 : $style.hashCode());
        final Object $shortVideo = this.getShortVideo();
        result = result * PRIME + ($shortVideo == null ? 43 : $shortVideo.hashCode());
        result = result * PRIME + this.getContactType();
        result = result * PRIME + this.getLifeRecordCount();
        final Object $dynamicBeanList = this.getDynamicBeanList();
        result = result * PRIME + ($dynamicBeanList == null ? 43 : $dynamicBeanList.hashCode());
        // Products past the int range wrap around silently. That is harmless, since only equal
        // objects need equal codes.
        return result;
    }

    /**
     * Counterpart to lifeRecordPhotos. The two are set independently, and nothing here keeps the
     * count in step with the list size.
     */
    public int getLifeRecordCount() {
        return lifeRecordCount;
    }

    public void setLifeRecordCount(int lifeRecordCount) {
        this.lifeRecordCount = lifeRecordCount;
    }

    /**
     * Returns the stored list itself, so changes to it alter this object's equality and hash.
     */
    public List<DynamicBean> getDynamicBeanList() {
        return dynamicBeanList;
    }

    public void setDynamicBeanList(List<DynamicBean> dynamicBeanList) {
        this.dynamicBeanList = dynamicBeanList;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Leaves every field at its declared start value: the initialised strings are "", all other
     * references are null, and all numbers are zero.
     */
    public UserDetail() {
    }

    public int getIsLatelyOnline() {
        return isLatelyOnline;
    }

    public void setIsLatelyOnline(int isLatelyOnline) {
        this.isLatelyOnline = isLatelyOnline;
    }

    public String getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(String shortVideo) {
        this.shortVideo = shortVideo;
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so this getter never returns null. For
     * example, with enjoy null it returns "".
     */
    public String getEnjoy() {
        if (StringUtils.isEmpty(enjoy)) {
            return "";
        } else {
            return enjoy;
        }
    }

    /**
     * Stores the value as given, including null. The conversion to "" happens only when the value
     * is read.
     */
    public void setEnjoy(String enjoy) {
        this.enjoy = enjoy;
    }

    /**
     * Same rule as getEnjoy: null or empty gives "", anything else is returned unchanged,
     * including a string of spaces.
     */
    public String getStyle() {
        if (StringUtils.isEmpty(style)) {
            return "";
        } else {
            return style;
        }
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    /**
     * A null or empty birthday comes back as "". equals and hashCode rely on this so that null and
     * "" count as the same value.
     */
    public String getBirthday() {
        if (StringUtils.isEmpty(birthday)) {
            return "";
        } else {
            return birthday;
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(float charmValue) {
        this.charmValue = charmValue;
    }

    public String getCharmpart() {
        if (StringUtils.isEmpty(charmpart)) {
            return "";
        } else {
            return charmpart;
        }
    }

    public void setCharmpart(String charmpart) {
        this.charmpart = charmpart;
    }

    public String getCohabit() {
        if (StringUtils.isEmpty(cohabit)) {
            return "";
        } else {
            return cohabit;
        }
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public String getCook() {
        return cook;
    }

    public void setCook(String cook) {
        this.cook = cook;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Returns the stored reference, which is null until setGifts runs.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getGuardHandImg() {
        return guardHandImg;
    }

    public void setGuardHandImg(String guardHandImg) {
        this.guardHandImg = guardHandImg;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getIdentificationPhoto() {
        return identificationPhoto;
    }

    public void setIdentificationPhoto(String identificationPhoto) {
        this.identificationPhoto = identificationPhoto;
    }

    /**
     * Returns "" for a null or empty income. A non-empty value, even one made only of spaces, is
     * returned as is.
     */
    public String getIncome() {
        if (StringUtils.isEmpty(income)) {
            return "";
        } else {
            return income;
        }
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<String> getLifeRecordPhotos() {
        return lifeRecordPhotos;
    }

    public void setLifeRecordPhotos(List<String> lifeRecordPhotos) {
        this.lifeRecordPhotos = lifeRecordPhotos;
    }

    public String getMonolog() {
        if (StringUtils.isEmpty(monolog)) {
            return "";
        } else {
            return monolog;
        }
    }

    public void setMonolog(String monolog) {
        this.monolog = monolog;
    }

    /**
     * Unlike the normalising getters, this one returns the field as stored, so it can return null.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public float getPluteValue() {
        return pluteValue;
    }

    public void setPluteValue(float pluteValue) {
        this.pluteValue = pluteValue;
    }

    public String getResidence() {
        if (StringUtils.isEmpty(residence)) {
            return "";
        } else {
            return residence;
        }
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getSensibility() {
        if (StringUtils.isEmpty(sensibility)) {
            return "";
        } else {
            return sensibility;
        }
    }

    public void setSensibility(String sensibility) {
        this.sensibility = sensibility;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public Stamp getStamp() {
        return stamp;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    /**
     * Null or empty tryst comes back as "".
     */
    public String getTryst() {
        if (StringUtils.isEmpty(tryst)) {
            return "";
        } else {
            return tryst;
        }
    }

    public void setTryst(String tryst) {
        this.tryst = tryst;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Null or empty vocation comes back as "".
     */
    public String getVocation() {
        if (StringUtils.isEmpty(vocation)) {
            return "";
        } else {
            return vocation;
        }
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public int getVoiceSignLength() {
        return voiceSignLength;
    }

    public void setVoiceSignLength(int voiceSignLength) {
        this.voiceSignLength = voiceSignLength;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Describes one entry in a profile's gift list by id, count and name. Its equals and hashCode
     * decide how UserDetail compares its gifts list.
     */
    public static class Gift implements Serializable {

        private int giftId;
        private int giftNum;
        private String giftName;

        /**
         * Same canEqual pattern as the outer class, so equality stays symmetric if a subclass of
         * Gift is used.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof Gift;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Gift)) return false;
            final Gift other = (Gift) o;
            // A subclass that overrides canEqual can refuse the match here.
            if (!other.canEqual((Object) this)) return false;
            // Id and count must match exactly, then giftName is compared with null handled safely.
            if (this.getGiftId() != other.getGiftId()) return false;
            if (this.getGiftNum() != other.getGiftNum()) return false;
            final Object this$giftName = this.getGiftName();
            final Object other$giftName = other.getGiftName();
            if (this$giftName == null ? other$giftName != null : !this$giftName.equals(other$giftName))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Same scheme as UserDetail.hashCode: multiply by 59 at each step, and use 43 for a
            // null name. For example, giftId 2, giftNum 3 and a null name give ((1 * 59 + 2) * 59
            // + 3) * 59 + 43 = 212,443.
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getGiftId();
            result = result * PRIME + this.getGiftNum();
            final Object $giftName = this.getGiftName();
            result = result * PRIME + ($giftName == null ? 43 : $giftName.hashCode());
            return result;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        @Override
        public String toString() {
            // The gift name is wrapped in single quotes, so a null name prints as 'null'.
            return "Gift{" +
                    "giftId=" + giftId +
                    ", giftNum=" + giftNum +
                    ", giftName='" + giftName + '\'' +
                    '}';
        }
    }

    @Data
    public static class Stamp implements Serializable {

        private int stampId;
        private String stampNickName;
        private int stampUserId;

    }

    /**
     * Prints the raw fields, not the getters, so a null birthday shows as 'null' here even though
     * getBirthday returns "". lifeRecordCount and dynamicBeanList are left out.
     */
    @Override
    public String toString() {
        // gifts and stamp print through their own toString methods, and a null reference prints as
        // null.
        return "UserDetail{" +
                "age=" + age +
                ", album='" + album + '\'' +
                ", birthday='" + birthday + '\'' +
                ", charmValue=" + charmValue +
                ", charmpart='" + charmpart + '\'' +
                ", cohabit='" + cohabit + '\'' +
                ", cook='" + cook + '\'' +
                ", drink='" + drink + '\'' +
                ", education='" + education + '\'' +
                ", gifts=" + gifts +
                ", guardHandImg='" + guardHandImg + '\'' +
                ", guardId=" + guardId +
                ", handImg='" + handImg + '\'' +
                ", city='" + city + '\'' +
                ", height=" + height +
                ", hobby='" + hobby + '\'' +
                ", identification=" + identification +
                ", identificationPhoto='" + identificationPhoto + '\'' +
                ", income='" + income + '\'' +
                ", lifeRecordPhotos=" + lifeRecordPhotos +
                ", monolog='" + monolog + '\'' +
                ", nickName='" + nickName + '\'' +
                ", pluteValue=" + pluteValue +
                ", residence='" + residence + '\'' +
                ", sensibility='" + sensibility + '\'' +
                ", sex=" + sex +
                ", signature='" + signature + '\'' +
                ", smoke='" + smoke + '\'' +
                ", stamp=" + stamp +
                ", tryst='" + tryst + '\'' +
                ", userId=" + userId +
                ", vocation='" + vocation + '\'' +
                ", voiceSignLength=" + voiceSignLength +
                ", voiceSignUrl='" + voiceSignUrl + '\'' +
                ", weight=" + weight +
                ", praiseCount=" + praiseCount +
                ", distance=" + distance +
                ", isRealName=" + isRealName +
                ", isFollow=" + isFollow +
                ", isLatelyOnline=" + isLatelyOnline +
                ", isOnline=" + isOnline +
                ", enjoy='" + enjoy + '\'' +
                ", style='" + style + '\'' +
                ", shortVideo='" + shortVideo + '\'' +
                ", contactType=" + contactType +
                '}';
    }
}
