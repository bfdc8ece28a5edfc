/*
 * Holds the single process-wide record of the selected shop id, menu id and menu item. setData
 * sets all three together and reset clears them to null.
 */
package com.belbeto.member.pinplay.utils;

import com.belbeto.member.pinplay.bean.MenuBean;

public class MenuSelectHelper {


    private static volatile MenuSelectHelper mInstance = null;

    public String selectShopId;
    public String selectMenuId;
    public MenuBean menuBean;

    private MenuSelectHelper() {

    }

    // 单例模式，只能有一个实例，可以通过这个方法拿到这个实例 双重检查
    public static MenuSelectHelper getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the lock ensures only one instance is created.
        if (mInstance == null) {
            synchronized (MenuSelectHelper.class) {
                if (mInstance == null) {
                    mInstance = new MenuSelectHelper();
                }
            }
        }
        return mInstance;
    }


    public void setData(String shopId,String menuId,MenuBean menuBean){
        this.selectShopId = shopId;
        this.selectMenuId = menuId;
        this.menuBean = menuBean;
    }

    public void reset(){
        selectShopId = null;
        selectMenuId = null;
        menuBean = null;
    }

}
