/*
 * Holds a public list of MatchSkillBean entries and nothing else.
 */
package com.belbeto.member.match.entity;

import java.util.List;

public class MatchAllFilterBean {
    public List<MatchSkillBean> matchSkillBeanList;
}
