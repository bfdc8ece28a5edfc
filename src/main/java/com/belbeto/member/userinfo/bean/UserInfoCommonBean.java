/*
 * Holds the logged-in user's profile and session values. Most String getters fall back to a
 * separate shared-preferences key when their field is empty, and keep what they read in the field.
 * Plain setters only change memory. The *Save setters and setUserSig also ask UserInfoHelp to
 * rewrite the whole cached bean as JSON.
 */
package com.belbeto.member.userinfo.bean;

import android.text.TextUtils;

import com.belbeto.member.userinfo.UserInfoHelp;
import com.vallevan.baselib.tools.SpUtil;

public class UserInfoCommonBean {

 public int getState() {
        return state;
    }

    private int state;

    private String mobile,username,nickname,userSig,imUserId,userid,token,avatar,anchorId,invitingGuestsId;
    /**
     * -1 marks gender as not yet loaded, which makes getGender read it from storage.
     */
    private int gender=-1;

    public String getAnchorId() {
        return anchorId;
    }

    public String getInvitingGuestsId() { return invitingGuestsId; }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvatar() {
           // If the stored value is also empty, the field stays empty, so every call re-reads
           // storage until a value exists.
           if (TextUtils.isEmpty(avatar)) {
           avatar=(String) SpUtil.get("user_avatar","");
       }
        return avatar;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)){
            token=(String) SpUtil.get("token","");
        }
        return token;
    }

    public String getUserid() {
        if (TextUtils.isEmpty(userid)) {
            userid=(String) SpUtil.get("user_id","");
        }
        return userid;
    }

    public String getUsername() {
        if (TextUtils.isEmpty(username)) {
            username=(String) SpUtil.get("user_name","");
        }
        return username;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname=(String) SpUtil.get("user_nickname","");
        }
        return nickname;
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)){
            mobile=(String) SpUtil.get("user_phone","");
        }
        return mobile;
    }

    public int getGender() {
        if (gender==-1){
            // A missing key yields "2". For example, with gender at -1 and nothing stored,
            // parseInt("2") gives 2. A stored value that isn't a decimal integer makes parseInt
            // throw NumberFormatException.
            gender=Integer.parseInt((String) SpUtil.get("gender","2"));
        }
        return gender;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * This only reaches storage when this bean is the instance cached by UserInfoHelp.get(),
     * because saveData serializes that instance.
     */
    public void setInvitingGuestsIdSave(String id) {
        this.invitingGuestsId = id;
        UserInfoHelp.instance().saveData();
    }

    public void setUsernameSave(String username) {
        this.username = username;
        UserInfoHelp.instance().saveData();
    }

    public void setNicknameSave(String nickname) {
        this.nickname = nickname;
        UserInfoHelp.instance().saveData();
    }

    public void setGenderSave(int gender) {
        this.gender = gender;
        UserInfoHelp.instance().saveData();
    }

    public void setAnchorIdSave(String id) {
        this.anchorId = id;
        UserInfoHelp.instance().saveData();
    }

    public String getUserSig() {
        return userSig;
    }

    public String getImUserId() { return imUserId; }

    /**
     * Both values are set before saving, so a single write stores them together.
     */
    public void setUserSig(String userSig, String imUserId) {
        this.userSig = userSig;
        this.imUserId = imUserId;
        UserInfoHelp.instance().saveData();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Unlike setGenderSave, this is not persisted. Passing -1 makes the next getGender reload the
     * value from storage.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
