/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.belbeto.member.my.entity;

public class PlaybackBean {
}
