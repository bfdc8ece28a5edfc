/*
 * Declares an empty class with no fields or methods.
 */
package com.belbeto.member.kidsparty.bean;

public class HomeLiveBean {
}
