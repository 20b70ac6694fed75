/*
 * Keeps one shared UserInfo in a static field, loads it from a serialized file at startup and
 * rewrites that file after each login or profile update. Server login responses and profile
 * messages are copied into that object field by field, and logout replaces it with an empty one
 * and deletes the file. refreshUserInfo fetches the profile and sends the reply through
 * updateUserInfo before notifying listeners and the caller. The service-contact getters match the
 * current user's VIP level against ServiceConfigs and fall back to fixed values when nothing
 * matches.
 */
package com.ll.llgame.account;

import android.content.Context;
import android.text.TextUtils;

import com.proto.model.net.NetCallback;
import com.proto.model.net.NetResult;
import com.proto.message.UserProtocol;
import com.proto.message.service.VipServiceConfig;
import com.ll.llgame.R;
import com.ll.llgame.request.RequestSender;
import com.ll.llgame.config.AppPathConfig;
import com.ll.llgame.model.UserInfo;
import com.xxlib.utils.AppContext;
import com.xxlib.utils.FileUtils;
import com.xxlib.utils.image.ImageFileUtils;
import com.xxlib.utils.log.Logger;
import com.ll.llgame.core.listener.ListenerRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Function: 用户信息管理器
 */
public class UserInfoManager {

  /**
   * Every getter and updater works on whatever object this field holds, so loadUserInfo and reset
   * replace the object rather than edit it.
   */
  private static UserInfo currentUser;

  static {
    // Starts non-null so getUserInfo can be used before init, or when no saved file exists,
    // without a null check.
    currentUser = new UserInfo();
  }

  public static void init(Context context) {
    if (context == null) {
      return;
    }

    // A null context skips loading and leaves the empty default user in place.
    loadUserInfo();
  }

  private static void loadUserInfo() {
    try (FileInputStream fis = new FileInputStream(AppPathConfig.userInfoPath)) {
      // A zero-byte file is skipped because ObjectInputStream would fail reading the stream
      // header; a missing file throws here and lands in the catch below.
      if (fis.available() > 0) {
        ObjectInputStream ois = new ObjectInputStream(fis);
        currentUser = (UserInfo) ois.readObject();
        ois.close();
      }
    } catch (Exception e) {
      // Any read failure, including a cast or class mismatch, is only logged, and currentUser
      // keeps the value it had before the call.
      Logger.warn("UserInfoManager", "get login info from local fail........");
      e.printStackTrace();
    }
  }

  public static void reset() {
    // Callers that saved a reference from getUserInfo earlier still hold the old object after
    // this.
    currentUser = new UserInfo();
  }

  public static void deleteUserInfoFile() {
    try {
      File userInfoFile = new File(AppPathConfig.userInfoPath);
      if (userInfoFile.exists()) {
        userInfoFile.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveUserInfo() {
    File userInfoFile = new File(AppPathConfig.userInfoPath);

    // The old file is deleted first, so the file is always rewritten whole with the current
    // object, never appended to.
    if (userInfoFile.exists()) {
      userInfoFile.delete();
    }

    try {
      FileUtils.ensureDirectory(AppPathConfig.userInfoPath);
      userInfoFile.createNewFile();
      try (FileOutputStream fos = new FileOutputStream(AppPathConfig.userInfoPath);
          ObjectOutputStream oos = new ObjectOutputStream(fos)) {
        oos.writeObject(currentUser);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static UserInfo getUserInfo() {
    return currentUser;
  }

  public static void onLoginSuccess(UserProtocol.LoginResponse s2c, String userName) {
    if (s2c == null) {
      return;
    }

    String loginKey = s2c.getLoginKey();
    long uin = s2c.getUin();

    Logger.info("UserInfoManager", "userName " + userName + ", uin " + uin + ", login succ");

    String salt = s2c.getSalt();
    getUserInfo().setLoginKey(loginKey);
    getUserInfo().setUin(uin);
    getUserInfo().setUserName(userName);
    // A null salt leaves any salt already stored for this user name untouched.
    if (salt != null) {
      getUserInfo().setSalt(userName, salt);
    }
    getUserInfo().setLogined(true);
    // The login state is persisted at once, so a restart after login reloads the same key and uin.
    saveUserInfo();
  }

  /**
   * String fields are merged rather than replaced: some are skipped only when null, others also
   * when empty. For example, a nickname of "" overwrites the stored one, but a real name of ""
   * keeps the old real name. Level, sex, WeChat binding type, account-set type and channel type
   * are always overwritten, and the merged result is saved at the end.
   */
  public static void updateUserInfo(UserProtocol.PrivateInfo privateInfo) {
    if (privateInfo == null) {
      return;
    }

    String userName = privateInfo.getUserName();
    if (userName != null) {
      getUserInfo().setUserName(userName);
    }

    String nickName = privateInfo.getNickName();
    if (nickName != null) {
      getUserInfo().setNickName(nickName);
    }

    String phoneNum = privateInfo.getPhoneNum();
    if (phoneNum != null) {
      getUserInfo().setPhoneNum(phoneNum);
    }

    if (privateInfo.getSmallHeadImg() != null) {
      // @ 设置小头像
      getUserInfo().setSmallHeadImgUrl(privateInfo.getSmallHeadImg().getUrl());
    }

    if (privateInfo.getHeadImg() != null) {
      String md5 = privateInfo.getHeadImg().getChecksum();
      if (md5 != null) {
        getUserInfo().setHeadImgChecksum(md5);
      }
      String httpUrl = privateInfo.getHeadImg().getUrl();
      if (httpUrl != null) {
        getUserInfo().setHeadImgUrl(httpUrl);
      }
    }

    // Stores the enum's wire number, not the enum itself.
    int dmLevel = privateInfo.getDmLevel().getNumber();
    getUserInfo().setDmLevel(dmLevel);

    if (privateInfo.getSignature() != null) {
      getUserInfo().setSignature(privateInfo.getSignature());
    }

    getUserInfo().setSex(privateInfo.getSex().getNumber());
    // @ 保存是否绑定了微信
    getUserInfo().setBoundWeChatType(privateInfo.getBoundWeChatType());

    String wechatNickName = privateInfo.getWeChatNickName();
    if (!TextUtils.isEmpty(wechatNickName)) {
      // @ 微信昵称不为空时保存微信昵称
      getUserInfo().setWeChatNickName(wechatNickName);
    }

    getUserInfo().setAccountSetType(privateInfo.getAccountSetType());

    if (!TextUtils.isEmpty(privateInfo.getRealName())) {
      getUserInfo().setRealName(privateInfo.getRealName());
    }

    if (!TextUtils.isEmpty(privateInfo.getRealId())) {
      getUserInfo().setRealId(privateInfo.getRealId());
    }

    if (!TextUtils.isEmpty(privateInfo.getQqNum())) {
      getUserInfo().setQQNum(privateInfo.getQqNum());
    }

    if (!TextUtils.isEmpty(privateInfo.getEmail())) {
      getUserInfo().setEmail(privateInfo.getEmail());
    }

    if (!TextUtils.isEmpty(privateInfo.getAddress())) {
      getUserInfo().setAddress(privateInfo.getAddress());
    }

    getUserInfo().setChannelType(privateInfo.getChannelType());

    saveUserInfo();
  }

  public static void deleteHeadImage() {
    String headImgUrl = UserInfoManager.getUserInfo().getHeadImgUrl();
    // Only non-http values are treated as a local image file to delete; remote URLs are left
    // alone.
    if (!TextUtils.isEmpty(headImgUrl) && !headImgUrl.startsWith("http")) {
      Logger.info("UserInfoManager", "delete image " + headImgUrl);
      ImageFileUtils.deleteImage(headImgUrl);
    }
  }

  public static void logout() {
    // @ clear all listener ...
    ListenerRegistry.getInstance().clear();
    // @ 清除需要登陆用户信息：头像
    deleteHeadImage();
    getUserInfo().setSalt("");
    reset();
    deleteUserInfoFile();
    ListenerRegistry.getInstance().notifyChanged(2);
  }

  public static String getCustomServiceQq() {
    // The first config whose VIP level equals the current user's wins; an empty list or no match
    // gives the string resource.
    if (ServiceConfigs.vipConfigs == null || ServiceConfigs.vipConfigs.size() <= 0) {
      return AppContext.getContext().getString(R.string.custom_service_qq);
    }
    for (VipServiceConfig config : ServiceConfigs.vipConfigs) {
      if (config.getVipLevel() == UserInfoManager.getUserInfo().getVipLevel()) {
        return config.getQq();
      }
    }
    return AppContext.getContext().getString(R.string.custom_service_qq);
  }

  public static String getVipServiceUrl() {
    if (ServiceConfigs.vipConfigs == null || ServiceConfigs.vipConfigs.size() <= 0) {
      return "http://kefu.example/vip?_type=wpa&qidian=true";
    }
    for (VipServiceConfig config : ServiceConfigs.vipConfigs) {
      if (config.getVipLevel() == UserInfoManager.getUserInfo().getVipLevel()) {
        // Service types 1 and 2 return the config's QQ field, and every other type returns its web
        // URL.
        switch (config.getServiceType()) {
          case 1:
          case 2:
            return config.getQq();
          default:
            return config.getWebUrl();
        }
      }
    }
    return "http://kefu.example/vip?_type=wpa&qidian=true";
  }

  public static int getVipServiceType() {
    if (ServiceConfigs.vipConfigs == null || ServiceConfigs.vipConfigs.size() <= 0) {
      // Type 3 is returned both when there are no configs and when none matches, the same fallback
      // getVipServiceUrl uses.
      return 3;
    }
    for (VipServiceConfig config : ServiceConfigs.vipConfigs) {
      if (config.getVipLevel() == UserInfoManager.getUserInfo().getVipLevel()) {
        return config.getServiceType();
      }
    }
    return 3;
  }

  public static String getDefaultServiceUrl() {
    if (ServiceConfigs.defaultConfig == null) {
      return "http://kefu.example/default?_type=wpa&qidian=true";
    }
    VipServiceConfig config = ServiceConfigs.defaultConfig;
    // Types outside 1 to 3 fall through to an empty string, unlike a missing config, which yields
    // the fixed URL.
    switch (config.getServiceType()) {
      case 1:
      case 2:
        return config.getQq();
      case 3:
        return config.getWebUrl();
    }
    return "";
  }

  public static int getDefaultServiceType() {
    if (ServiceConfigs.defaultConfig == null) {
      return 3;
    }
    return ServiceConfigs.defaultConfig.getServiceType();
  }

  /**
   * The callback hears success only when the reply has result 0, the expected message id and a
   * non-null private info; every other reply goes through onFailure, which also logs the code.
   */
  public static void refreshUserInfo(final UpdateCallback callback) {
    boolean bResult = RequestSender.send(new NetCallback() {

      @Override
      public void onProgress(int cur, int max) {

      }

      @Override
      public void onSuccess(NetResult result) {
        UserProtocol.Response s2c = (UserProtocol.Response) result.data;
        // 14: get private info response
        if (s2c.getResult() == 0 && s2c.getMsgId() == 14) {
          UserProtocol.PrivateInfo privateInfo = s2c.getPrivateInfo();
          if (privateInfo != null) {
            UserInfoManager.updateUserInfo(privateInfo);
            // Listeners are notified after the merge and save, so they read the updated user.
            ListenerRegistry.getInstance().notifyChanged(3);
            if (callback != null) {
              callback.onSuccess();
            }
          } else {
            onFailure(result);
          }
        } else {
          onFailure(result);
        }
      }

      @Override
      public void onFailure(NetResult result) {
        if (callback != null) {
          callback.onFailure();
        }
        Logger.info("UserInfoManager", "updateUserInfo onFailure result.mErrorCode" + result.getCode());
      }
    });
    // When send itself reports false, the caller is told of the failure here.
    if (!bResult && callback != null) {
      callback.onFailure();
    }
  }

  public interface UpdateCallback {

    void onSuccess();

    void onFailure();
  }

  public static int getVipIconRes(int vip) {
    // Levels 0 to 11 each map to their own icon; any other value, such as 12 or -1, gets
    // icon_vip12.
    switch (vip) {
      case 0:
        return R.drawable.icon_vip0;
      case 1:
        return R.drawable.icon_vip1;
      case 2:
        return R.drawable.icon_vip2;
      case 3:
        return R.drawable.icon_vip3;
      case 4:
        return R.drawable.icon_vip4;
      case 5:
        return R.drawable.icon_vip5;
      case 6:
        return R.drawable.icon_vip6;
      case 7:
        return R.drawable.icon_vip7;
      case 8:
        return R.drawable.icon_vip8;
      case 9:
        return R.drawable.icon_vip9;
      case 10:
        return R.drawable.icon_vip10;
      case 11:
        return R.drawable.icon_vip11;
      default:
        return R.drawable.icon_vip12;
    }
  }
}
