/*
 * Holds the signed-in user's account, profile and login fields as one Serializable object. Each
 * string field starts empty rather than null, so its getter returns an empty string until a setter
 * stores something else. Setters and getters only assign and read fields with no checks, so any
 * validation is left to the callers.
 */
package com.ll.llgame.model;

import java.io.Serializable;

/**
 * The signed-in user, written to disk whole by UserInfoManager.
 */
public class UserInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read objects written earlier after
     * compatible field changes, instead of rejecting them because a computed ID no longer matches.
     */
    private static final long serialVersionUID = 1L;

    private String mLoginKey = "";
    /**
     * Numeric user id; 0 until set.
     */
    private long mUin;
    private String mUserName = "";
    private String mSalt = "";
    /**
     * The login flag is kept apart from the login key, so it holds whatever the caller last set,
     * whether or not a key is stored.
     */
    private boolean mLogined;
    private String mNickName = "";
    private String mPhoneNum = "";
    private String mSmallHeadImgUrl = "";
    private String mHeadImgChecksum = "";
    private String mHeadImgUrl = "";
    private int mDmLevel;
    private String mSignature = "";
    private int mSex;
    private int mBoundWeChatType;
    private String mWeChatNickName = "";
    private int mAccountSetType;
    private String mRealName = "";
    private String mRealId = "";
    private String mQQNum = "";
    private String mEmail = "";
    private String mAddress = "";
    private int mChannelType;
    private int mVipLevel;
    private long mBalance;

    public void setLoginKey(String loginKey) {
        mLoginKey = loginKey;
    }

    public void setUin(long uin) {
        mUin = uin;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setLogined(boolean logined) {
        mLogined = logined;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        mSmallHeadImgUrl = smallHeadImgUrl;
    }

    public void setHeadImgChecksum(String headImgChecksum) {
        mHeadImgChecksum = headImgChecksum;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public void setDmLevel(int dmLevel) {
        mDmLevel = dmLevel;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public void setBoundWeChatType(int boundWeChatType) {
        mBoundWeChatType = boundWeChatType;
    }

    public void setWeChatNickName(String weChatNickName) {
        mWeChatNickName = weChatNickName;
    }

    public void setAccountSetType(int accountSetType) {
        mAccountSetType = accountSetType;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public void setRealId(String realId) {
        mRealId = realId;
    }

    public void setQQNum(String QQNum) {
        mQQNum = QQNum;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setChannelType(int channelType) {
        mChannelType = channelType;
    }

    /**
     * Replaces only the salt and leaves the user name as it was.
     */
    public void setSalt(String salt) {
        mSalt = salt;
    }

    /** The salt belongs to the user name it was issued for. */
    public void setSalt(String userName, String salt) {
        mUserName = userName;
        mSalt = salt;
    }

    public boolean isLogined() {
        return mLogined;
    }

    public long getUin() {
        return mUin;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public String getWeChatNickName() {
        return mWeChatNickName;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public int getVipLevel() {
        return mVipLevel;
    }

    public long getBalance() {
        return mBalance;
    }
}
