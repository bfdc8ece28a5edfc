/*
 * Holds public kfb and duration strings, both null until assigned.
 */
package com.belbeto.member.game.module;

public class ExtendBean {
    public String kfb;
    public String duration;

    public ExtendBean() {
    }
}
