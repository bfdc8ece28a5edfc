/*
 * Plain data holder for a chat partner's profile, with a helper that formats the voice clip
 * length.
 */
package com.belbeto.member.im.bean;

import java.util.List;

public class IMChatUserInfoBean {

    public String avatar;
    public String nickname;
    public String vipId;
    public List<String> tagList;
    public String voiceUrl;
    public long voiceSecond;
    public String numToast;
    public String levelLabel;
    public boolean vipFlag;


    public String getMediaSecond(){
        // Appends a double-quote mark as the seconds sign, so 12 gives 12".
        return voiceSecond+"\"";
    }

}
