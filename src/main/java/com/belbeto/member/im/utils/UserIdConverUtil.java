/*
 * Adds and removes environment prefixes on user ids: buildUserId picks a prefix from the push
 * alias cached in CacheHelp, and getOriginUserId strips any known vip or shop prefix, so ids that
 * buildUserId produces can be turned back.
 */
package com.belbeto.member.im.utils;

import android.text.TextUtils;

import com.belbeto.member.tool.CacheHelp;

public class UserIdConverUtil {

   /**
    * The prefixes are tested in declaration order, but none of them starts with another, so the
    * order never changes which one matches.
    */
   public static final String  pre = "vip_pre_";
   public static final String  dev = "vip_dev_";
   public static final String   uat = "vip_uat_";
   public static final String locat = "vip_location_";
   public static final String prod = "vip_prod_";
   public static final String pre_shop = "shop_pre_";
   public static final String  dev_shop = "shop_dev_";
   public static final String   uat_shop = "shop_uat_";
   public static final String prod_shop = "shop_prod_";



    public static String buildUserId(String userId){
        String jPushpreAlias=CacheHelp.instance().getJPushPreAlias();
        // A null or empty id returns "", but only after the alias has already been read.
        if (TextUtils.isEmpty(userId)){
           return "";
        }
        // The alias only chooses the prefix: alias "vip_dev_123" with id "42" gives "vip_dev_42".
        // An alias matching none of the four vip forms, including the shop and location forms,
        // returns the id unchanged.
        if (jPushpreAlias.startsWith(pre)){
            return pre+userId;
        }else if (jPushpreAlias.startsWith(dev)){
            return dev+userId;
        }else if (jPushpreAlias.startsWith(uat)){
            return uat+userId;
        }else if (jPushpreAlias.startsWith(prod)){
            return prod+userId;
        }else {
            return userId;
        }
    }

    public static String getOriginUserId(String userId){
        if (TextUtils.isEmpty(userId)){
            return "";
        }
       // replaceAll removes every occurrence of the matched prefix, not only the leading one. An
       // id with no known prefix is returned as given.
       if (userId.startsWith(pre)){
           return userId.replaceAll(pre,"");
       }else if (userId.startsWith(dev)){
           return userId.replaceAll(dev,"");
       }else if (userId.startsWith(uat)){
           return userId.replaceAll(uat,"");
       }else if (userId.startsWith(prod)){
           return userId.replaceAll(prod,"");
       }else if (userId.startsWith(pre_shop)){
           return userId.replaceAll(pre_shop,"");
       }else if (userId.startsWith(dev_shop)){
           return userId.replaceAll(dev_shop,"");
       }else if (userId.startsWith(uat_shop)){
           return userId.replaceAll(uat_shop,"");
       }else if (userId.startsWith(prod_shop)){
           return userId.replaceAll(prod_shop,"");
       }
           return userId;
       }
}
