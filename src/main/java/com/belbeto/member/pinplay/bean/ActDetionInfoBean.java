/*
 * Serializable holder for one activity's detail data, read and written through public fields with
 * no logic. Times stay as strings, while status and player counts are ints.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class ActDetionInfoBean implements Serializable {
    public String shopLogo;

    public String id;
    public String shopId;
    public String shopShort;
    public String actPlaceName;
    public String themeName;
    public String actStartTime;
    public int actStatus;
    public String actIntro;
    public String actEndTime;
    public int playNum;
    public int playingNum;
    public List<String> playTypeList;
    public List<String> mediaUrls;
    public List<MenuBean> comboList;

}
