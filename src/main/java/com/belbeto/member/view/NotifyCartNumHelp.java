/*
 * A process-wide event bus for cart quantity changes. Each sendNotify first marks the cart for
 * refresh in CacheHelp and then calls every registered listener with the SKU, count, direction and
 * cart kind.
 */
package com.belbeto.member.view;

import com.belbeto.member.tool.CacheHelp;

import java.util.HashSet;

public class NotifyCartNumHelp {

    /**
     * In a HashSet, registering the same listener twice keeps a single entry. The set holds each
     * listener until it is removed.
     */
    private HashSet<ICartNumChangeListener> listenerList;

    private NotifyCartNumHelp() {
        listenerList = new HashSet<>();
    }

    public static NotifyCartNumHelp instance() {
        // The holder class creates the single instance on first use.
        return FreeCountDownHelpHolder.S_INSTANCE;
    }


    private static class FreeCountDownHelpHolder {
        private static final NotifyCartNumHelp S_INSTANCE = new NotifyCartNumHelp();
    }

    public interface ICartNumChangeListener {
        void onCartNumChange(String goodSku, int cartNum, boolean isAdd, int cartKind);
    }


    public void addOnCartNumChangeListener(ICartNumChangeListener listener) {
        listenerList.add(listener);
    }

    public void removeOnCartNumChangeListener(ICartNumChangeListener listener) {
        listenerList.remove(listener);
    }

    public void sendNotify(String goodSku, int cartNum, boolean isAdd) {
        // The refresh flag is set even when no listeners are registered.
        CacheHelp.instance().setRefreshCart(true);
        for (ICartNumChangeListener listener : listenerList) {
            if (null != listener) {
                // This overload always reports cart kind 0.
                listener.onCartNumChange(goodSku, cartNum, isAdd,0);
            }
        }
    }

    public void sendNotify(String goodSku, int cartNum, boolean isAdd, int cartKind) {
        CacheHelp.instance().setRefreshCart(true);
        for (ICartNumChangeListener listener : listenerList) {
            if (null != listener) {
                listener.onCartNumChange(goodSku, cartNum, isAdd,cartKind);
            }
        }
    }
}
