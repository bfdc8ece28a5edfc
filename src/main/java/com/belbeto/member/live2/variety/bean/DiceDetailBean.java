/*
 * Holds one participant's dice record as an expandable list node whose children come from
 * diceList.
 */
package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class DiceDetailBean extends BaseExpandNode {

    public String avatar;
    public String nickname;
    public String mobile;
    public String rollResult; //汇总
    public String vipId;
    public int index; //序号
    public List<DiceDetail2Bean> diceList;
    public List<String> rollDiceResult; //投掷出的数


    /**
     * Copies diceList into a new list, so diceList must not be null, and changes made to the
     * returned copy leave diceList untouched.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return new ArrayList<BaseNode>(diceList);
    }

}
