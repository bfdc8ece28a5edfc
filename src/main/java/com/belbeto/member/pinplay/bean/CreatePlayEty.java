/*
 * Serializable draft of a play being created.
 */
package com.belbeto.member.pinplay.bean;

import java.io.Serializable;
import java.util.List;

public class CreatePlayEty implements Serializable{

    public String actId;
    public String playTypeId;
    public String themeName;
    public MenuBean menuBean;
    public String video;
    public List<String> expectIds;
    public List<UpFileBean> pic;

    public CreatePlayEty() {
    }

    /**
     * Sets every field except expectIds, which stays null until assigned directly; the no-argument
     * constructor leaves all fields null.
     */
    public CreatePlayEty(String actId, String playTypeId, String themeName, MenuBean menuBean, String video, List<UpFileBean> pic) {
        this.actId = actId;
        this.playTypeId = playTypeId;
        this.themeName = themeName;
        this.menuBean = menuBean;
        this.video = video;
        this.pic = pic;
    }
}
