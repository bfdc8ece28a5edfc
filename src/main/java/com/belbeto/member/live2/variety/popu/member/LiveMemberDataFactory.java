/*
 * Holds the member-setting state shared by the member popups: members added by phone search,
 * members imported from an activity, members with commission rates, and the chosen activity and
 * role. searchList and activityList are kept separate and merged on demand, either flat for
 * submission or with group labels for display. Import and activity changes keep the two lists
 * consistent, and lookups such as hasAdd and hasControl scan both. Several getters return internal
 * lists or reused buffers rather than fresh copies.
 */
package com.belbeto.member.live2.variety.popu.member;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belbeto.member.live2.variety.bean.LiveMemberActBean;
import com.belbeto.member.live2.variety.bean.LiveMemberManagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员设置的 数据
 * 添加成员页面，有两种成员数据，1.搜索添加成员 2. 活动添加成员
 */
public class LiveMemberDataFactory {


    /**
     * Reused buffer that both getPushList and getList clear and refill. A list returned earlier
     * changes on the next call to either method.
     */
    private List<LiveMemberManagerBean> list;
    private List<LiveMemberManagerBean> searchList;
    private List<LiveMemberManagerBean> activityList;
    private List<LiveMemberManagerBean> commissionList;
    /**
     * Reused buffer for getProportionList, rebuilt on every call.
     */
    private List<LiveMemberActBean> ProportionList;
    public String anchorId,shopId;
    public String merchantTaskId;
    public String signUpActId;

    public LiveMemberDataFactory() {
        list = new ArrayList<>();
        searchList = new ArrayList<>();
        activityList = new ArrayList<>();
        commissionList = new ArrayList<>();
        ProportionList = new ArrayList<>();
    }

    public LiveMemberDataFactory(String anchorId, String shopId, String merchantTaskId, String signUpActId) {
        this();
        this.anchorId = anchorId;
        this.shopId = shopId;
        this.merchantTaskId = merchantTaskId;
        this.signUpActId = signUpActId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    private boolean hasGetCommissionList;

    public boolean isHasGetCommissionList() {
        return hasGetCommissionList;
    }

    public void setHasGetCommissionList(boolean hasGetCommissionList) {
        this.hasGetCommissionList = hasGetCommissionList;
    }

    public String getSignUpActId() {
        return signUpActId;
    }

    private LiveMemberActBean selectActBean;

    public LiveMemberActBean getSelectActBean() {
        return selectActBean;
    }

    public void setSelectActBean(LiveMemberActBean bean) {
        // Activity members are kept only when both the old and new activity are non-null and share
        // an id. Switching to a different activity, or setting or clearing from null, empties
        // them.
        if (selectActBean != null && bean != null) {
            if (!TextUtils.equals(selectActBean.getId(), bean.getId())) {
                clearActivity();
            }
        } else {
            clearActivity();
        }
        selectActBean = bean;
    }

    private LiveMemberManagerBean setBean;

    public void setSetBean(LiveMemberManagerBean setBean) {
        this.setBean = setBean;
    }

    public LiveMemberManagerBean getSetBean() {
        return setBean;
    }

    public List<LiveMemberManagerBean> getPushList() {
        list.clear();
        list.addAll(searchList);
        list.addAll(activityList);
        // The whole submission is refused with null if any member still has role type 0. For
        // example, three searched members where one has role 0 return null rather than a partial
        // list.
        for (LiveMemberManagerBean bean : list) {
            if (bean.getRoleTypeInt() == 0) {
                return null;
            }
        }
        return list;
    }

    public List<LiveMemberManagerBean> getList() {
        list.clear();
        if (!searchList.isEmpty()) {
            // Each non-empty group is preceded by a bean built from 1 and a group label, with
            // search-added members placed first.
            list.add(new LiveMemberManagerBean(1, "手动添加"));
            list.addAll(searchList);
        }
        if (!activityList.isEmpty()) {
            list.add(new LiveMemberManagerBean(1, "活动添加"));
            list.addAll(activityList);
        }
        return list;
    }
    /**
     * 分成比例
     * @return 无数据时返回 null
     */
    public JSONArray getCommissionPushList() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < commissionList.size(); i++) {
            LiveMemberManagerBean memberBean = commissionList.get(i);
            JSONObject object = new JSONObject();
            // The id falls back to getAllocateVipId() when the member has no vipId. The rate sent
            // is getCommissionRate2(), not getCommissionRate().
            object.put("id", TextUtils.isEmpty(memberBean.getVipId()) ? memberBean.getAllocateVipId() : memberBean.getVipId());
            object.put("mobile", memberBean.getMobile());
            object.put("commissionRate", memberBean.getCommissionRate2());
            array.add(object);
        }
        if (array.isEmpty()) {
            return null;
        }
        return array;
    }

    public List<LiveMemberManagerBean> getCommissionList() {
        return commissionList;
    }

    public void removeCommissionList(LiveMemberManagerBean liveMemberManagerBean) {
        commissionList.remove(liveMemberManagerBean);
    }

    public List<LiveMemberManagerBean> getSearchList() {
        return searchList;
    }

    public List<LiveMemberManagerBean> getActList() {
        return activityList;
    }

    public boolean hasAdd(String vipId) {
        for (LiveMemberManagerBean sBean : searchList) {
            if (TextUtils.equals(vipId, sBean.getVipId())) {
                return true;
            }
        }
        for (LiveMemberManagerBean aBean : activityList) {
            if (TextUtils.equals(vipId, aBean.getVipId())) {
                return true;
            }
        }
        return false;
    }

    public void addSearch(LiveMemberManagerBean liveMemberManagerBean) {
        liveMemberManagerBean.setJoinType(1);
        // Marks the member as search-added (join type 1) and inserts at the front, matching the
        // adapter's insert at position 0.
        searchList.add(0, liveMemberManagerBean);
    }

    public void removeSearch(int position) {
        searchList.remove(position);
    }

    public void removeSearch(LiveMemberManagerBean liveMemberManagerBean) {
        searchList.remove(liveMemberManagerBean);
    }

    public void removeActivity(LiveMemberManagerBean liveMemberManagerBean) {
        activityList.remove(liveMemberManagerBean);
    }

    public void clearActivity() {
        activityList.clear();
    }


    public void addList(List<LiveMemberManagerBean> list) {
        // Walks backwards so that removing index i never shifts entries not yet visited. Any
        // searched member whose vipId also appears in the import is dropped, so nobody ends up in
        // both lists.
        for (int i = searchList.size() - 1; i >= 0; i--) {
            LiveMemberManagerBean mBean = searchList.get(i);
            for (LiveMemberManagerBean newBean : list) {
                if (TextUtils.equals(mBean.getVipId(), newBean.getVipId())) {
                    searchList.remove(i);
                    break;
                }
            }
        }
        for (LiveMemberManagerBean bean : list) {
            // Imported members are forced to role type 2 and join type 2, and take their live
            // activity id from their own sign-up activity id.
            bean.setRoleType(2);
            bean.setJoinType(2);
            bean.setLiveActId(bean.getSignUpActId());
        }
        // Replaces rather than merges, so a second import discards members from the previous one.
        activityList.clear();
        activityList.addAll(list);
    }

    public List<LiveMemberActBean> getRoleList() {
        List<LiveMemberActBean> list = new ArrayList<>();
        // Exactly one option is marked selected, the one matching getRoleType(), which defaults to
        // 1.
        list.add(new LiveMemberActBean("主持", 1, getRoleType() == 1));
        list.add(new LiveMemberActBean("嘉宾", 2, getRoleType() == 2));
        list.add(new LiveMemberActBean("场控", 3, getRoleType() == 3));
        return list;
    }

    public List<LiveMemberActBean> getProportionList(int proportion) {
        int proportionSum = 0;
        for (int i = 0; i < commissionList.size(); i++) {
            LiveMemberManagerBean bean = commissionList.get(i);
            // Members with no rate set contribute nothing to the sum.
            Integer commissionRate = bean.getCommissionRate();
            if (commissionRate != null) {
                proportionSum += commissionRate;
            }
        }
        ProportionList.clear();
        // Offers steps of 5 up to 100 minus the rates used by everyone else. For example, existing
        // rates summing to 30 and a current proportion of 10 give a limit of 100 - (30 - 10) = 80,
        // so the options run 0%, 5% … 80%, with 10% selected.
        for (int i = 0; i <= 100 - (proportionSum - proportion); i += 5) {
            ProportionList.add(new LiveMemberActBean(i + "%", i, i == proportion));
        }
        return ProportionList;
    }

    public int getRoleType() {
        if (setBean == null) {
            return 1;
        }
        int roleType = setBean.getRoleTypeInt();
        // With no member being edited, or a role of 0, the role falls back to 1.
        return roleType == 0 ? 1 : roleType;
    }

    /**
     * Returns true when any member in either list has role type 3.
     */
    public boolean hasControl() {
        for (LiveMemberManagerBean bean : searchList) {
            if (bean.getRoleTypeInt() == 3) {
                return true;
            }
        }
        for (LiveMemberManagerBean bean : activityList) {
            if (bean.getRoleTypeInt() == 3) {
                return true;
            }
        }
        return false;
    }
}
