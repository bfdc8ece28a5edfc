/*
 * Tree node holding one dice group's position and values; getChildNode returns null, so the node
 * has no children to expand.
 */
package com.belbeto.member.live2.variety.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DiceDetail2Bean extends BaseExpandNode {
    public int index;//第几个

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public List<Integer> diceList; //每组的骰子数字
}
