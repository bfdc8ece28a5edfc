/*
 * Carries ranking list settings as public fields: a switch, a type and a list of LiveRule entries.
 */
package com.belbeto.member.live2.variety.bean;

import com.belbeto.member.live2.streaming.bean.LiveRule;

import java.util.List;

public class RankConfig {
    public int listSwitch;
    public int listType;
    public List<LiveRule> listRule;
}
