/*
 * Form state for creating or editing a kids activity; it is Serializable and filled field by field
 * through setters. A few fields start at non-zero defaults: advisoryLimit and signType at 1, and
 * actTypes as an empty list. isEmpty compares each user-editable field against exactly those
 * starting values to tell whether anything has been entered. Keep the defaults and isEmpty in
 * step, because changing one without the other makes a fresh form report as non-empty.
 */
package com.belbeto.member.kidsparty.bean;

import android.text.TextUtils;

import com.belbeto.member.tool.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateKidActBean implements Serializable {
    private long id;
    private long vipId;
    private String title;
    private String introUrl;
    private String path;
    private List<ActivityInfoBean> content;
    /**
     * Starts as an empty list rather than null so callers can add types directly. isEmpty accepts
     * it either empty or null.
     */
    private List<Long> actTypes = new ArrayList<>();
    private int applyType;
    private int applyNumLimit;
    private String applyStartTime;
    private String applyEndTime;
    private String actStartTime;
    private String actEndTime;
    private double actPlaceLat;
    private double actPlaceLng;
    private String actPlaceAddr;
    private String contactName;
    private String contactPhone;
    private int childInfoLimit;
    private int applyAuditLimit;
    /**
     * A default of 1, not 0, is the blank baseline that isEmpty checks for.
     */
    private int advisoryLimit = 1;
    /**
     * Works like advisoryLimit: 1 counts as untouched in isEmpty.
     */
    private int signType = 1;
    private int signDistance;
    private long cityId;
    private String actType;
    private List<Object> interaction;
    /**
     * Held as a whole long; isEmpty treats any non-zero value as entered.
     */
    private long applyFee;
    private int applyFeeType;

    public long getId() {
        return id;
    }

    /**
     * Takes a boxed Long that is unboxed into the primitive field, so callers must pass a non-null
     * value; unboxing null throws NullPointerException.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boxes the primitive field, so it never returns null; an unset vipId reads as 0.
     */
    public Long getVipId() {
        return vipId;
    }

    public void setVipId(Long vipId) {
        this.vipId = vipId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ActivityInfoBean> getContent() {
        return content;
    }

    public void setContent(List<ActivityInfoBean> content) {
        this.content = content;
    }

    public List<Long> getActTypes() {
        return actTypes;
    }

    public void setActTypes(List<Long> actTypes) {
        this.actTypes = actTypes;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getApplyNumLimit() {
        return applyNumLimit;
    }

    public void setApplyNumLimit(int applyNumLimit) {
        this.applyNumLimit = applyNumLimit;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public double getActPlaceLat() {
        return actPlaceLat;
    }

    public void setActPlaceLat(double actPlaceLat) {
        this.actPlaceLat = actPlaceLat;
    }

    public double getActPlaceLng() {
        return actPlaceLng;
    }

    public void setActPlaceLng(double actPlaceLng) {
        this.actPlaceLng = actPlaceLng;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public List<Object> getInteraction() {
        return interaction;
    }

    public void setInteraction(List<Object> interaction) {
        this.interaction = interaction;
    }

    public long getApplyFee() {
        return applyFee;
    }

    public void setApplyFee(long applyFee) {
        this.applyFee = applyFee;
    }

    public int getApplyFeeType() {
        return applyFeeType;
    }

    public void setApplyFeeType(int applyFeeType) {
        this.applyFeeType = applyFeeType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getChildInfoLimit() {
        return childInfoLimit;
    }

    public void setChildInfoLimit(int childInfoLimit) {
        this.childInfoLimit = childInfoLimit;
    }

    public int getApplyAuditLimit() {
        return applyAuditLimit;
    }

    public void setApplyAuditLimit(int applyAuditLimit) {
        this.applyAuditLimit = applyAuditLimit;
    }

    public int getAdvisoryLimit() {
        return advisoryLimit;
    }

    public void setAdvisoryLimit(int advisoryLimit) {
        this.advisoryLimit = advisoryLimit;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getSignDistance() {
        return signDistance;
    }

    public void setSignDistance(int signDistance) {
        this.signDistance = signDistance;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    /**
     * Returns true only when no checked field differs from its starting value. Checks run in field
     * order and return false at the first entered value. id, vipId and cityId are not checked, so
     * a form with only identifiers set still counts as empty.
     */
    public boolean isEmpty() {
        if (!TextUtils.isEmpty(title))
            return false;
        if (!TextUtils.isEmpty(introUrl))
            return false;
        if (!TextUtils.isEmpty(path))
            return false;
        // content counts as blank when it is null or holds exactly one entry. Any other size,
        // including an empty list, counts as entered, which also keeps get(0) below from running
        // on an empty list.
        if (content != null && content.size() != 1)
            return false;
        // With exactly one entry, that entry's text decides; for example, a single block whose
        // content is "" still passes as blank.
        if (content != null && !TextUtils.isEmpty(content.get(0).content))
            return false;
        if (!CollectionUtil.isEmptyOrNull(actTypes))
            return false;
        if (!TextUtils.isEmpty(actType))
            return false;
        if (applyType != 0)
            return false;
        if (applyNumLimit != 0)
            return false;


        if (!TextUtils.isEmpty(applyStartTime))
            return false;
        if (!TextUtils.isEmpty(applyEndTime))
            return false;
        if (!TextUtils.isEmpty(actStartTime))
            return false;
        if (!TextUtils.isEmpty(actEndTime))
            return false;


        // Coordinates are compared against exactly 0.0, so any picked location, however close to
        // zero, counts as entered.
        if (actPlaceLat != 0)
            return false;
        if (actPlaceLng != 0)
            return false;
        if (!TextUtils.isEmpty(actPlaceAddr))
            return false;
        if (!TextUtils.isEmpty(contactName))
            return false;
        if (!TextUtils.isEmpty(contactPhone))
            return false;
        if (!CollectionUtil.isEmptyOrNull(interaction))
            return false;
        if (applyFee != 0)
            return false;
        if (applyFeeType != 0)
            return false;
        if (childInfoLimit != 0)
            return false;
        if (applyAuditLimit != 0)
            return false;
        // These two compare against their default of 1, so a fresh form passes, while setting
        // either to 0 makes the form non-empty.
        if (advisoryLimit != 1)
            return false;
        if (signType != 1)
            return false;
        // The last check doubles as the return: reaching here means every earlier field was blank.
        return signDistance == 0;
    }
}
