package com.belbeto.member.im.tuichat.bean;

/** Wrapper of the offline push extension: {"entity": ...}. */
public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
