/*
 * Singleton that records the selected shop's id and name straight into Constant's static
 * VALUE_SHOP_ID and VALUE_SHOP_NAME fields.
 */
package com.belbeto.member.tool;

/**
 * <p> 门店切换处理 </>
 */

public class ShopHelp {

    private ShopHelp() { }

    public static ShopHelp instance(){
        return LoginHelpHolder.S_INSTANCE;
    }

    public void setData(String shopId, String name){
        Constant.VALUE_SHOP_ID = shopId;
        Constant.VALUE_SHOP_NAME = name;
    }

    private static class LoginHelpHolder {
        private static final ShopHelp S_INSTANCE = new ShopHelp();
    }
}
