package com.belbeto.member.im.tuichat.ui.interfaces;

import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;

/**
 * What message holders may ask of the list that shows them.
 */
public interface ICommonMessageAdapter {
    TUIMessageBean getItem(int position);

    int getItemCount();
}
