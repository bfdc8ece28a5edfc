/*
 * Empty class: it declares no fields or methods and carries no data.
 */
package com.belbeto.member.kidsparty.bean;

public class KidActTypeBean {
}
