/*
 * Category choice with a public id, name and a mutable isSelected flag.
 */
package com.belbeto.member.kidsparty.bean;

public class KidActType {

    public String id;
    public String cateName;
    public boolean isSelected;
}
