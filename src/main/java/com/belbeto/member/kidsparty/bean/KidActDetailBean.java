/*
 * Full detail model of one activity as received from the server, with ids, schedule, place, fee,
 * sign-in settings, categories, rich-content blocks and an interaction form. Most members are
 * plain accessors; the time getters turn null into an empty string, and the fee getters format the
 * stored long for display. toCreateActBean is the one conversion path: it copies fields into a
 * CreateKidActBean, joins category names, parses ids to longs and rebuilds content and interaction
 * entries as typed subclasses through a JSON round trip. The nested static classes are the element
 * types of the lists it reads.
 */
package com.belbeto.member.kidsparty.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vallevan.baselib.tools.DecimalUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, as are the nested element classes stored in its lists, so an instance with its
 * lists can go through Java serialization.
 */
public class KidActDetailBean implements Serializable {
    private String id;
    private String actId;
    /**
     * Public field with no accessor, unlike the private fields around it; callers read and write
     * it directly.
     */
    public int currentUserCollectFlag;//是否收藏1收藏，0未收藏
    private String title;
    private String groupId;//群id
    private String introUrl;
    /**
     * Rich-content blocks; toCreateActBean reads each block's type field and needs this list to be
     * non-null, because it loops over it without a check.
     */
    private List<ActivityInfoBean> content;
    private int applyType;
    private int applyNumLimit;
    private String applyStartTime;
    private String applyEndTime;
    private String actStartTime;
    private String actEndTime;
    /**
     * Latitude and longitude are copied as doubles into the create bean; they stay 0.0 when never
     * set.
     */
    private double actPlaceLat;
    private double actPlaceLng;
    private String actPlaceAddr;
    /**
     * Stored as a long; getApplyFee returns it raw, while getApplyFeeStr and getApplyFee00 pass it
     * to DecimalUtils.div with 100.0 and 2 for display.
     */
    private long applyFee;
    private int applyFeeType;
    private String contactName;
    private String contactPhone;
    private int actCheck;
    private int actCount;
    private int certifyFlag;
    private String pullUrl;
    private int isRecommend;
    private String vipId;
    private String nickname;
    private String avatar;
    private int applyStatus;
    private int applySuccessNum;
    /**
     * Form entries, each an Interaction whose type from 1 to 5 selects the ItemInteractBean
     * subclass built in toCreateActBean; this list may be null.
     */
    private List<Interaction> interaction;
    /**
     * Category objects; toCreateActBean joins their names, parses their ids and calls size() on
     * this list without a null check.
     */
    private List<ActTypes> actTypes;
    private int actStatus;//活动状态 0未开始 1进行中 2已结束 3 已解散
    private int dissolveFlag;
    /**
     * Kept as a String here, whereas KidActBean holds distance as a long.
     */
    private String distance;
    private List<ColumnInfo> columnInfo;
    private String rejectReason;
    /**
     * Vip entries as ChildActVip objects with String ids; toCreateActBean does not read them.
     */
    private List<ChildActVip> childActVipList;
    public int getApplySuccessNum() {
        return applySuccessNum;
    }

    public void setApplySuccessNum(int applySuccessNum) {
        this.applySuccessNum = applySuccessNum;
    }

    public List<ColumnInfo> getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(List<ColumnInfo> columnInfo) {
        this.columnInfo = columnInfo;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing KidActDetailBean; its
     * package-private fields have no accessors.
     */
    public class KidAcyVip {

        long id;
        long vipId;
        long actId;
        String avatar;
        String nickname;

    }

    public List<ActivityInfoBean> getContent() {
        return content;
    }

    public void setContent(List<ActivityInfoBean> content) {
        this.content = content;
    }

    private int signType;      //0=二维码  1=地址签到,
    private int signDistance;  //地址签到有效距离(m)
    private long cityId;        //签到城市ID

    private String liveAnchorId; //主播ID
    private String liveBroadcastId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 0=未解散, 1=已解散
     */
    public int getDissolveFlag() {
        return dissolveFlag;
    }

    public void setDissolveFlag(int dissolveFlag) {
        this.dissolveFlag = dissolveFlag;
    }

    public long getChildActVipId() {
        return childActVipId;
    }

    public void setChildActVipId(long childActVipId) {
        this.childActVipId = childActVipId;
    }

    /**
     * Declared after its accessors, which Java allows; toCreateActBean does not copy it.
     */
    private long childActVipId;

    public int getCertifyFlag() {
        return certifyFlag;
    }

    public void setCertifyFlag(int certifyFlag) {
        this.certifyFlag = certifyFlag;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getVipId() {
        return vipId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setActTypes(List<ActTypes> actTypes) {
        this.actTypes = actTypes;
    }

    public List<ActTypes> getActTypes() {
        return actTypes;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyNumLimit(int applyNumLimit) {
        this.applyNumLimit = applyNumLimit;
    }

    public int getApplyNumLimit() {
        return applyNumLimit;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    /**
     * Returns an empty string instead of null so callers can show or compare it directly; the
     * field itself keeps null, and toCreateActBean copies the raw field rather than this getter.
     */
    public String getApplyStartTime() {
        if (applyStartTime == null) {
            return "";
        }
        return applyStartTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    /**
     * Same null-to-empty rule as getApplyStartTime.
     */
    public String getApplyEndTime() {
        if (applyEndTime == null) {
            return "";
        }
        return applyEndTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    /**
     * Same null-to-empty rule as getApplyStartTime.
     */
    public String getActStartTime() {
        if (actStartTime == null) {
            return "";
        }
        return actStartTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    /**
     * Same null-to-empty rule as getApplyStartTime.
     */
    public String getActEndTime() {
        if (actEndTime == null) {
            return "";
        }
        return actEndTime;
    }

    public void setActPlaceLat(double actPlaceLat) {
        this.actPlaceLat = actPlaceLat;
    }

    public double getActPlaceLat() {
        return actPlaceLat;
    }

    public void setActPlaceLng(double actPlaceLng) {
        this.actPlaceLng = actPlaceLng;
    }

    public double getActPlaceLng() {
        return actPlaceLng;
    }

    public void setActPlaceAddr(String actPlaceAddr) {
        this.actPlaceAddr = actPlaceAddr;
    }

    public String getActPlaceAddr() {
        return actPlaceAddr;
    }

    public void setInteraction(List<Interaction> interaction) {
        this.interaction = interaction;
    }

    public List<Interaction> getInteraction() {
        return interaction;
    }

    public void setApplyFee(long applyFee) {
        this.applyFee = applyFee;
    }

    /**
     * A zero fee returns "0" without calling DecimalUtils; any other value, negative included,
     * goes through div with 100.0 and 2 and then through stripTrailingZeros.
     */
    public String getApplyFeeStr() {
        if (applyFee == 0) {
            return "0";
        }
        return DecimalUtils.stripTrailingZeros(DecimalUtils.div(applyFee, 100.0, 2));
    }
    /**
     * Same zero shortcut as getApplyFeeStr; the only difference is the final call, stripTrailing00
     * instead of stripTrailingZeros.
     */
    public String getApplyFee00() {
        if (applyFee == 0) {
            return "0";
        }
        return DecimalUtils.stripTrailing00(DecimalUtils.div(applyFee, 100.0, 2));
    }

    /**
     * The raw stored long, which is the value toCreateActBean copies.
     */
    public long getApplyFee() {
        return applyFee;
    }

    public void setApplyFeeType(int applyFeeType) {
        this.applyFeeType = applyFeeType;
    }

    public int getApplyFeeType() {
        return applyFeeType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * These three limits are copied unchanged into CreateKidActBean.
     */
    private int childInfoLimit;
    private int applyAuditLimit;
    private int advisoryLimit;

    public void setChildInfoLimit(int childInfoLimit) {
        this.childInfoLimit = childInfoLimit;
    }

    public int getChildInfoLimit() {
        return childInfoLimit;
    }

    public void setApplyAuditLimit(int applyAuditLimit) {
        this.applyAuditLimit = applyAuditLimit;
    }

    public int getApplyAuditLimit() {
        return applyAuditLimit;
    }

    public void setAdvisoryLimit(int advisoryLimit) {
        this.advisoryLimit = advisoryLimit;
    }

    public int getAdvisoryLimit() {
        return advisoryLimit;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignDistance(int signDistance) {
        this.signDistance = signDistance;
    }

    public int getSignDistance() {
        return signDistance;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setActCheck(int actCheck) {
        this.actCheck = actCheck;
    }

    public int getActCheck() {
        return actCheck;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActOrganizationType(int actOrganizationType) {
        this.actOrganizationType = actOrganizationType;
    }

    public int getActOrganizationType() {
        return actOrganizationType;
    }

    /**
     * toCreateActBean does not carry this value into the create bean.
     */
    private int actOrganizationType;

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public List<ChildActVip> getChildActVipList() {
        return childActVipList;
    }

    public void setChildActVipList(List<ChildActVip> childActVipList) {
        this.childActVipList = childActVipList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setActCount(int actCount) {
        this.actCount = actCount;
    }

    public int getActCount() {
        return actCount;
    }

    /**
     * Read through getSignIn rather than an is-prefixed getter; JSON mapping that works on fields,
     * as Gson's does, is not affected by the getter name.
     */
    private boolean signIn;

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    private boolean signOut;

    public void setSignOut(boolean signOut) {
        this.signOut = signOut;
    }

    private int userType;//2=队长1=队员0=其他人

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserType() {
        return userType;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public boolean getSignIn() {
        return signIn;
    }

    public boolean getSignOut() {
        return signOut;
    }

    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
    }

    public String getLiveAnchorId() {
        return liveAnchorId;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    /**
     * Category entry; its only constructor takes cateName, yet Gson can still create instances
     * from JSON without calling that constructor.
     */
    public static class ActTypes implements Serializable {
        private String updateUid;
        private String createUid;
        private String createTime;
        private String updateTime;
        private String id;
        /**
         * Sets only cateName; every other field keeps its default of null or zero.
         */
        public ActTypes(String cateName) {
            this.cateName=cateName;
        }
        public void setUpdateUid(String updateUid) {
            this.updateUid = updateUid;
        }

        public String getUpdateUid() {
            return updateUid;
        }

        public void setCreateUid(String createUid) {
            this.createUid = createUid;
        }

        public String getCreateUid() {
            return createUid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        private String parentId;
        private String cateName;
        private String cateImg;
        private int sortNo;
        private int enableFlag;
        private String remark;
        private int type;
        private int levelNo;
        /**
         * Sub-type names as plain strings; toCreateActBean does not read them.
         */
        private List<String> childPlayTypeList;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setCateImg(String cateImg) {
            this.cateImg = cateImg;
        }

        public String getCateImg() {
            return cateImg;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCateName() {
            return cateName;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setEnableFlag(int enableFlag) {
            this.enableFlag = enableFlag;
        }

        public int getEnableFlag() {
            return enableFlag;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setLevelNo(int levelNo) {
            this.levelNo = levelNo;
        }

        public int getLevelNo() {
            return levelNo;
        }

        public void setChildPlayTypeList(List<String> childPlayTypeList) {
            this.childPlayTypeList = childPlayTypeList;
        }

        public List<String> getChildPlayTypeList() {
            return childPlayTypeList;
        }
    }

    /**
     * One option of a choice interaction; selectedLimit is kept as a String while sort is an int.
     */
    public static class ItemListBean implements Serializable {
        private String selectName;
        private int sort;
        private String selectedLimit;

        public void setSelectedLimit(String selectedLimit) {
            this.selectedLimit = selectedLimit;
        }

        public String getSelectedLimit() {
            return selectedLimit;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setSelectName(String selectName) {
            this.selectName = selectName;
        }

        public String getSelectName() {
            return selectName;
        }
    }

    /**
     * Form entry as the server sends it; toCreateActBean writes it to JSON and reads that JSON
     * back as the ItemInteractBean subclass matching type, so keys the target lacks are ignored
     * and target fields missing from the JSON keep their defaults.
     */
    public static class Interaction implements Serializable {

        private int requiredLimit;

        /**
         * Option list, carried through the JSON round trip under the key itemList.
         */
        private List<ItemListBean> itemList;

        private String title;
        private String content;
        private int type;
        private int sort;

        public void setRequiredLimit(int requiredLimit) {
            this.requiredLimit = requiredLimit;
        }

        public int getRequiredLimit() {
            return requiredLimit;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Vip entry with String ids, unlike the long ids of KidAcyVip.
     */
    public static class ChildActVip implements Serializable {
        private String id;
        private String actId;
        private String vipId;
        private String avatar;
        private String nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getVipId() {
            return vipId;
        }

        public void setVipId(String vipId) {
            this.vipId = vipId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Builds a CreateKidActBean from this detail. Scalar values are copied from the raw fields, so
     * null times stay null; vipId and actId are parsed to longs; category names are joined with a
     * separator and their ids parsed; content and interaction entries are rebuilt as typed
     * subclasses. It needs vipId, actId, actTypes and content to be set, and every category id to
     * be numeric.
     */
    public CreateKidActBean toCreateActBean() {
        // A new Gson for each call, used only for the toJson and fromJson round trips below.
        Gson gson = new Gson();
        CreateKidActBean bean = new CreateKidActBean();
        // Long.valueOf throws NumberFormatException on null or non-numeric text, so vipId and
        // actId must each hold a decimal number.
        bean.setVipId(Long.valueOf(vipId));
        // The create bean's id is taken from actId, not from this class's own id field.
        bean.setId(Long.valueOf(actId));
        bean.setIntroUrl(introUrl);
        bean.setApplyType(applyType);
        bean.setTitle(title);
        // Raw fields are copied, not the null-safe getters, so a missing time stays null here.
        bean.setActEndTime(actEndTime);
        bean.setActStartTime(actStartTime);
        bean.setApplyStartTime(applyStartTime);
        bean.setApplyEndTime(applyEndTime);
        bean.setChildInfoLimit(childInfoLimit);
        bean.setApplyAuditLimit(applyAuditLimit);
        bean.setAdvisoryLimit(advisoryLimit);
        bean.setApplyFeeType(applyFeeType);
        bean.setApplyNumLimit(applyNumLimit);
        // The raw long is copied, not a formatted fee string.
        bean.setApplyFee(applyFee);
        bean.setContactName(contactName);
        bean.setContactPhone(contactPhone);
        bean.setActPlaceLng(actPlaceLng);
        bean.setActPlaceLat(actPlaceLat);
        bean.setActPlaceAddr(actPlaceAddr);
        bean.setSignDistance(signDistance);
        bean.setSignType(signType);
        bean.setCityId(cityId);
        // Collects the category names, each followed by the separator appended in the loop.
        StringBuilder actType = new StringBuilder();
        // An empty list is set first so the loop can add ids through getActTypes().
        bean.setActTypes(new ArrayList<>());
        // Guarded because deleteCharAt(length - 1) on an empty builder would throw; with no
        // categories the joined name string is never set.
        if (actTypes.size() > 0) {
            for (int i = 0; i < actTypes.size(); i++) {
                actType.append(actTypes.get(i).getCateName()).append("、");
                // Every category id must parse as a long, or NumberFormatException ends the
                // conversion.
                bean.getActTypes().add(Long.valueOf(actTypes.get(i).getId()));
            }
            // Drops the separator left after the last name: names A and B build "A、B、", which
            // becomes "A、B".
            actType.deleteCharAt(actType.length() - 1);
            bean.setActType(actType.toString());
        }
        List<ActivityInfoBean> beans = new ArrayList<>();
        // Loops without a null check, so content must be non-null; an empty list gives an empty
        // content list.
        for (int i = 0; i < content.size(); i++) {
            // Reads the block's type field; only 1 and 2 are handled, and any other type is
            // skipped without error.
            switch (content.get(i).type) {
                case 1:
                    // The JSON round trip turns the base block into an ActivityInfoText, copying
                    // the fields whose JSON names match.
                    beans.add(gson.fromJson(gson.toJson(content.get(i)), ActivityInfoText.class));
                    break;
                case 2:
                    beans.add(gson.fromJson(gson.toJson(content.get(i)), ActivityInfoImg.class));
                    break;
            }
        }
        bean.setContent(beans);
        List<ItemInteractBean> interactBeans = new ArrayList<>();
        // A null interaction list gives an empty interaction list rather than an error.
        if (interaction != null) {
            for (int i = 0; i < interaction.size(); i++) {
                // Types 1 to 5 map to the input, image, single-choice, multi-choice and column
                // item classes; any other type is dropped.
                switch (interaction.get(i).getType()) {
                    case 1:
                        interactBeans.add(gson.fromJson(gson.toJson(interaction.get(i)), ItemInputBean.class));
                        break;
                    case 2:
                        interactBeans.add(gson.fromJson(gson.toJson(interaction.get(i)), ItemImgBean.class));
                        break;
                    case 3:
                        // ItemSingleInteractBean sets type 3 in its constructor, and the JSON type
                        // 3 then overwrites it with the same value.
                        interactBeans.add(gson.fromJson(gson.toJson(interaction.get(i)), ItemSingleInteractBean.class));
                        break;
                    case 4:
                        interactBeans.add(gson.fromJson(gson.toJson(interaction.get(i)), ItemMultiInteractBean.class));
                        break;
                    case 5:
                        interactBeans.add(gson.fromJson(gson.toJson(interaction.get(i)), ItemColumnBean.class));
                        break;
                }
            }
        }
        // Passes a new ArrayList holding the same collected items.
        bean.setInteraction(new ArrayList<>(interactBeans));
        return bean;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public static class ColumnInfo implements Serializable {
        @SerializedName("title")
        public String title;//  string	栏目标题
        @SerializedName("totalNum")
        public int totalNum;//int	人数总额 0为不限制额度 默认0
        @SerializedName("actId")
        public String actId;
        @SerializedName("sort")
        public int sort;//int	栏目排序
        @SerializedName("columnListVO")
        public List<ColumnUserBean> columnListVO;

    }


}
