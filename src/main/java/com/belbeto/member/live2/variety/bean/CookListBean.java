package com.belbeto.member.live2.variety.bean;

import java.io.Serializable;

/** A person invited to a site event (sent back to the server as part of CreateEventsDto). */
public class CookListBean implements Serializable {
}
