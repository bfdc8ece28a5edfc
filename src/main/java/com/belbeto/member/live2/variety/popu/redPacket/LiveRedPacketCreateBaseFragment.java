/*
 * Common base for the red packet forms; each supplies its own input-focus step.
 */
package com.belbeto.member.live2.variety.popu.redPacket;

import com.vallevan.baselib.base.BaseFragment;

public abstract class LiveRedPacketCreateBaseFragment extends BaseFragment {
    public abstract void autoFocusEditText();
}
