/*
 * Skill category with id, name, image and a transient selection flag.
 */
package com.belbeto.member.match.entity;

public class MatchSkillBean {
    public String id;
    public String cateName;
    public String cateImg;

    public transient boolean isSelect;

}
