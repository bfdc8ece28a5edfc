// Stand-in for Tencent IM SDK (V2TIM): group profiles and members kept in V2TIMManager's memory; each
// change is reported to the group listeners (and as a group-tips message) as the IM service would.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    private static V2TIMManager.Group group(String groupID) {
        return V2TIMManager.getInstance().group(groupID);
    }

    private static V2TIMGroupMemberInfo operator() {
        return new V2TIMGroupMemberInfo(V2TIMManager.getInstance().self());
    }

    /**
     * Unknown IDs get a new empty group here; the SDK answers them with a per-group error result.
     */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            results.add(new V2TIMGroupInfoResult(group(id).info));
        }
        V2TIMManager.ok(callback, results);
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        V2TIMGroupInfo g = group(info.groupID).info;
        // The change entries carry no type or value here, unlike the SDK's.
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (info.groupName != null) {
            g.groupName = info.groupName;
            changes.add(new V2TIMGroupChangeInfo());
        }
        if (info.notification != null) {
            g.notification = info.notification;
            changes.add(new V2TIMGroupChangeInfo());
        }
        if (info.faceUrl != null) {
            g.faceUrl = info.faceUrl;
            changes.add(new V2TIMGroupChangeInfo());
        }
        V2TIMManager.getInstance().notifyGroup(l -> l.onGroupInfoChanged(info.groupID, changes));
        V2TIMManager.ok(callback);
    }

    /** Filter 0 = all, 1 = owner, 2 = admins, 4 = common members; one page holds everyone. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        // nextSeq is ignored and every match comes in one page, whereas the SDK pages the list.
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (V2TIMGroupMemberFullInfo m : group(groupID).members.values()) {
            int kind = m.role == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER ? 1
                    : m.role == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN ? 2 : 4;
            if (filter == 0 || (filter & kind) != 0) {
                list.add(m);
            }
        }
        V2TIMManager.ok(callback, new V2TIMGroupMemberInfoResult(list));
    }

    /** Answers the listed users that are members of the group. */
    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (String id : memberList) {
            V2TIMGroupMemberFullInfo m = group(groupID).members.get(id);
            if (m != null) {
                list.add(m);
            }
        }
        V2TIMManager.ok(callback, list);
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        List<V2TIMGroupMemberInfo> added = new ArrayList<>();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String id : userList) {
            if (!group(groupID).members.containsKey(id)) {
                V2TIMGroupMemberFullInfo m = new V2TIMGroupMemberFullInfo(id);
                group(groupID).members.put(id, m);
                added.add(m);
            }
            // Every result is empty here, where the SDK's names the member and gives a result
            // code.
            results.add(new V2TIMGroupMemberOperationResult());
        }
        if (!added.isEmpty()) {
            V2TIMManager.getInstance().tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE, added);
        }
        V2TIMManager.getInstance().notifyGroup(l -> l.onMemberEnter(groupID, added));
        V2TIMManager.ok(callback, results);
    }

    /**
     * No role check here; in the SDK only the owner or an admin may kick.
     */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        for (String id : memberList) {
            V2TIMGroupMemberFullInfo m = group(groupID).members.remove(id);
            if (m != null) {
                kicked.add(m);
            }
            results.add(new V2TIMGroupMemberOperationResult());
        }
        if (!kicked.isEmpty()) {
            V2TIMManager.getInstance().tips(groupID, V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED, kicked);
        }
        V2TIMGroupMemberInfo op = operator();
        V2TIMManager.getInstance().notifyGroup(l -> l.onMemberKicked(groupID, op, kicked));
        V2TIMManager.ok(callback, results);
    }

    /** seconds = 0 lifts the mute. */
    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        // No permission check here; the SDK requires the owner or an admin to mute.
        V2TIMGroupMemberFullInfo m = group(groupID).members.get(userID);
        if (m == null) {
            V2TIMManager.fail(callback, "not a member: " + userID);
            return;
        }
        m.muteUntil = seconds == 0 ? 0 : V2TIMManager.getInstance().getServerTime() + seconds;
        List<V2TIMGroupMemberChangeInfo> changes = Collections.singletonList(new V2TIMGroupMemberChangeInfo(userID, seconds));
        V2TIMManager.getInstance().notifyGroup(l -> l.onMemberInfoChanged(groupID, changes));
        V2TIMManager.ok(callback);
    }

    /**
     * No owner check here; in the SDK only the group owner may grant or revoke admin.
     */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        V2TIMGroupMemberFullInfo m = group(groupID).members.get(userID);
        if (m == null) {
            V2TIMManager.fail(callback, "not a member: " + userID);
            return;
        }
        m.role = role;
        V2TIMGroupMemberInfo op = operator();
        List<V2TIMGroupMemberInfo> changed = Collections.singletonList(m);
        V2TIMManager.getInstance().tips(groupID, role == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                ? V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_SET_ADMIN : V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_CANCEL_ADMIN, changed);
        V2TIMManager.getInstance().notifyGroup(l -> {
            if (role == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                l.onGrantAdministrator(groupID, op, changed);
            } else {
                l.onRevokeAdministrator(groupID, op, changed);
            }
        });
        V2TIMManager.ok(callback);
    }
}
