/*
 * Creates the view holder for each chat list row type. The header type -99 inflates its own layout
 * and returns a MessageHeaderHolder directly. Tips and the ten custom message types each get a
 * dedicated layout, and custom types are matched against the view type numbers that TUIChatService
 * assigns to each bean class. Any other type is resolved to a registered holder class and built by
 * reflection, and a type that yields no holder falls back to a TextMessageHolder on the view
 * already inflated. Every holder except the header receives the adapter before being returned.
 */
package com.belbeto.member.im.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.belbeto.member.R;
import com.belbeto.member.im.bean.IMChatInfoCustomMessageBean;
import com.belbeto.member.im.bean.IMDiceCustomMessageBean;
import com.belbeto.member.im.bean.IMIntroduceCardCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGameCustomMessageBean;
import com.belbeto.member.im.bean.IMMaskGamePrivateCustomMessageBean;
import com.belbeto.member.im.bean.IMNotifyCustomMessageBean;
import com.belbeto.member.im.bean.IMOpenVipCustomMessageBean;
import com.belbeto.member.im.bean.IMRiskCustomMessageBean;
import com.belbeto.member.im.bean.IMThemeProjectCustomMessageBean;
import com.belbeto.member.im.bean.IMTrueWordsCustomMessageBean;
import com.belbeto.member.im.tuichat.TUIChatService;
import com.belbeto.member.im.tuichat.bean.message.TipsMessageBean;
import com.belbeto.member.im.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.belbeto.member.im.viewholder.CustomChatInfoMessageHolder;
import com.belbeto.member.im.viewholder.CustomDiceMessageHolder;
import com.belbeto.member.im.viewholder.CustomIntroduceCardMessageHolder;
import com.belbeto.member.im.viewholder.CustomMaskGameMessageHolder;
import com.belbeto.member.im.viewholder.CustomMaskGamePrivateMessageHolder;
import com.belbeto.member.im.viewholder.CustomNotifyMessageHolder;
import com.belbeto.member.im.viewholder.CustomOpenVipdMessageHolder;
import com.belbeto.member.im.viewholder.CustomRiskMessageHolder;
import com.belbeto.member.im.viewholder.CustomThemeProjectMessageHolder;
import com.belbeto.member.im.viewholder.CustomTrueWordsMessageHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class MessageViewHolderFactory {
    public static ViewHolder getInstance(ViewGroup parent, ICommonMessageAdapter adapter, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;

        View view = null;
        // -99 is the header row; its holder is returned without an adapter
        if (viewType == -99) {
            view = mInflater.inflate(R.layout.message_adapter_item_header, parent, false);
            return new MessageHeaderHolder(view);
        } else if (viewType == TUIChatService.getInstance().getViewType(TipsMessageBean.class)) {
            view = mInflater.inflate(R.layout.message_adapter_item_empty, parent, false);
            viewHolder = new TipsMessageHolder(view);
        } else if (isCustomType(viewType)) {
            // Custom messages share one layout; the concrete holder is picked by
            // createCustomViewHolder, which must recognise the same types isCustomType accepts or
            // the row falls back to a text holder.
            view = mInflater.inflate(R.layout.message_adapter_item_custom, parent, false);
            viewHolder = createCustomViewHolder(viewType, view);
        } else {
            view = mInflater.inflate(R.layout.message_adapter_item_content, parent, false);
            viewHolder = getViewHolder(view, viewType);
        }
        // Reached when the custom or reflective lookup found nothing; the fallback reuses
        // whichever layout was inflated above, e.g. an unknown content type gets a
        // TextMessageHolder on message_adapter_item_content.
        if (viewHolder == null) {
            viewHolder = new TextMessageHolder(view);
        }
        ((MessageBaseHolder) viewHolder).setAdapter(adapter);
        return viewHolder;
    }

    /**
     * Checks the ten custom bean classes in turn and returns null when none matches; a new custom
     * type has to be added here and in isCustomType together.
     */
    private static ViewHolder createCustomViewHolder(int viewType, View view) {
        ViewHolder viewHolder = null;
        if(viewType == TUIChatService.getInstance().getViewType(IMTrueWordsCustomMessageBean.class)){
            viewHolder = new CustomTrueWordsMessageHolder(view);
        } else if(viewType == TUIChatService.getInstance().getViewType(IMRiskCustomMessageBean.class)){
            viewHolder = new CustomRiskMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMNotifyCustomMessageBean.class)){
            viewHolder = new CustomNotifyMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMDiceCustomMessageBean.class)){
            viewHolder = new CustomDiceMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMMaskGameCustomMessageBean.class)){
            viewHolder = new CustomMaskGameMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMMaskGamePrivateCustomMessageBean.class)){
            viewHolder = new CustomMaskGamePrivateMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMThemeProjectCustomMessageBean.class)){
            viewHolder = new CustomThemeProjectMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMIntroduceCardCustomMessageBean.class)){
            viewHolder = new CustomIntroduceCardMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMOpenVipCustomMessageBean.class)){
            viewHolder = new CustomOpenVipdMessageHolder(view);
        }else if(viewType == TUIChatService.getInstance().getViewType(IMChatInfoCustomMessageBean.class)){
            viewHolder = new CustomChatInfoMessageHolder(view);
        }
        return viewHolder;
    }

    /**
     * True only when viewType equals the number TUIChatService assigns to one of the ten custom
     * bean classes; each check queries the service again.
     */
    public static boolean isCustomType(int viewType) {
        return viewType == TUIChatService.getInstance().getViewType(IMTrueWordsCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMRiskCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMNotifyCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMDiceCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMMaskGameCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMMaskGamePrivateCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMIntroduceCardCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMThemeProjectCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMOpenVipCustomMessageBean.class)
                || viewType == TUIChatService.getInstance().getViewType(IMChatInfoCustomMessageBean.class);
    }

    private static ViewHolder getViewHolder(View view, int viewType) {
        // 内置的或者外部导入的消息类型
        Class<?> viewHolderClass = TUIChatService.getInstance().getMessageViewHolderClass(viewType);
        if (viewHolderClass != null) {
            try {
                // getConstructor finds only a public constructor taking a single View, so a
                // registered holder class needs exactly that signature; the new holder is built on
                // the inflated content view.
                Constructor constructor = viewHolderClass.getConstructor(View.class);
                return (ViewHolder) (constructor.newInstance(view));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // Also returned when no holder class is registered for the view type.
        return null;
    }

}
