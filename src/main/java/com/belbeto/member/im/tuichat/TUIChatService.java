/*
 * Builds one registry of message bean classes in its constructor. Built-in beans are paired with
 * view holder classes, and custom beans are keyed by the businessID of their payload. Every class
 * is appended to one ordered list, and its index plus one is its list view type.
 * getMessageViewHolderClass maps a view type back through that list to a holder, so the order of
 * the registration calls fixes every view type number.
 */
package com.belbeto.member.im.tuichat;

import android.content.Context;

import com.belbeto.member.base.NjApplication;
import com.belbeto.member.im.bean.IMChatInfoCustomMessageBean;
import com.belbeto.member.im.bean.IMDiceCustomMessageBean;
import com.belbeto.member.im.bean.IMIntroduceCardCustomMessageBean;
import com.belbeto.member.im.bean.IMKidsPartyCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGameCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGamePrivateCustomMessageBean;
import com.belbeto.member.im.bean.IMNotifyCustomMessageBean;
import com.belbeto.member.im.bean.IMOpenVipCustomMessageBean;
import com.belbeto.member.im.bean.IMRiskCustomMessageBean;
import com.belbeto.member.im.bean.IMThemeProjectCustomMessageBean;
import com.belbeto.member.im.bean.IMTrueWordsCustomMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TUIMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextAtMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TextMessageBean;
import com.belbeto.member.im.tuichat.bean.message.TipsMessageBean;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.TextMessageHolder;
import com.belbeto.member.im.tuichat.ui.view.message.viewholder.TipsMessageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the chat's message kinds: which bean class reads a custom message (by the businessID
 * of its payload), and the list view type of each bean class (its position in the registry, from 1).
 */
public class TUIChatService {
    /**
     * Created eagerly when the class loads. The list and maps are filled only in the constructor.
     */
    private static final TUIChatService INSTANCE = new TUIChatService();
    /**
     * Registration order. Position plus one is the view type, so TextMessageBean, the first entry,
     * is type 1.
     */
    private final List<Class<? extends TUIMessageBean>> beanClasses = new ArrayList<>();
    private final Map<String, Class<? extends TUIMessageBean>> customBeans = new HashMap<>();
    /**
     * Only beans added through register have an entry here; custom beans have none.
     */
    private final Map<Class<? extends TUIMessageBean>, Class<? extends MessageBaseHolder>> holders = new HashMap<>();

    private TUIChatService() {
        register(TextMessageBean.class, TextMessageHolder.class);
        // Shares the text holder but gets its own list entry, and so its own view type, 2.
        register(TextAtMessageBean.class, TextMessageHolder.class);
        register(TipsMessageBean.class, TipsMessageHolder.class);
        // Custom beans come after the three built-ins: playground is type 4, dice 5, and so on up
        // to chatInfo at 14.
        addCustom("playground", IMKidsPartyCustomMessageBean.class);
        addCustom("dice", IMDiceCustomMessageBean.class);
        addCustom("words", IMTrueWordsCustomMessageBean.class);
        addCustom("risk", IMRiskCustomMessageBean.class);
        addCustom("game", IMMaskGameCustomMessageBean.class);
        addCustom("gamePrivateMsg", IMMaskGamePrivateCustomMessageBean.class);
        addCustom("themeProject", IMThemeProjectCustomMessageBean.class);
        addCustom("domain", IMIntroduceCardCustomMessageBean.class);
        addCustom("yue", IMNotifyCustomMessageBean.class);
        addCustom("openVip", IMOpenVipCustomMessageBean.class);
        addCustom("chatInfo", IMChatInfoCustomMessageBean.class);
    }

    public static TUIChatService getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return NjApplication.getAppContext();
    }

    private void register(Class<? extends TUIMessageBean> bean, Class<? extends MessageBaseHolder> holder) {
        beanClasses.add(bean);
        holders.put(bean, holder);
    }

    /**
     * Adds the class to the type list without a holder. A repeated businessID replaces the map
     * entry but adds a second list entry.
     */
    private void addCustom(String businessID, Class<? extends TUIMessageBean> bean) {
        beanClasses.add(bean);
        customBeans.put(businessID, bean);
    }

    /** The bean class of a custom message, or null for an unknown businessID. */
    public Class<? extends TUIMessageBean> getMessageBeanClass(String businessID) {
        // The explicit null check returns null for a null businessID without consulting the map.
        return businessID == null ? null : customBeans.get(businessID);
    }

    /** The list view type of a bean class (0 when not registered). */
    public int getViewType(Class<? extends TUIMessageBean> beanClass) {
        // indexOf gives -1 for an unknown class, which becomes 0. It finds the first match, so a
        // class listed twice keeps its first type.
        return beanClasses.indexOf(beanClass) + 1;
    }

    /** The holder class of a built-in view type, or null (the list then uses a text holder). */
    public Class<? extends MessageBaseHolder> getMessageViewHolderClass(int viewType) {
        // Rejects 0 and out-of-range types before indexing. Type 4, for example, maps to
        // IMKidsPartyCustomMessageBean, which has no holder entry, so the result is null.
        if (viewType <= 0 || viewType > beanClasses.size()) return null;
        return holders.get(beanClasses.get(viewType - 1));
    }
}
