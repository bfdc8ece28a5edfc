package com.belbeto.member.kidsparty.bean;

/**
 * Activity info of an IM group (answer of getImGroupsActInfo); no field is read yet.
 */
public class ImGroupsActInfo {
}
