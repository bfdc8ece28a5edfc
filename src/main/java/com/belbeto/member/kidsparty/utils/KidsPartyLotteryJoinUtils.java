/*
 * Keeps per-user lottery participation flags in shared preferences as one JSON object that maps
 * "userId_kidPartyId_lotteryId" to true. join and remove each read the whole map, change one entry
 * and write it all back, while isJoin only reads. Example: user u1 joining lottery l3 of party p9
 * stores "u1_p9_l3": true.
 */
package com.belbeto.member.kidsparty.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belbeto.member.tool.CacheHelp;
import com.vallevan.baselib.tools.SpUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class KidsPartyLotteryJoinUtils {

    public static void join(String kidPartyId, String lotteryId){
        Map<String, Boolean>  info = getInfo();
        info.put(key(kidPartyId,lotteryId),true);

        SpUtil.put("sp_kids_party_lottery_join",new Gson().toJson(info));
    }

    public static boolean isJoin(String kidPartyId, String lotteryId){
        try {
            // An absent key yields a null Boolean whose unboxing throws, so the catch turns
            // unknown entries into false.
            return getInfo().get(key(kidPartyId,lotteryId));
        }catch (Exception e){
            return false;
        }

    }

    public static void remove(String kidPartyId, String lotteryId){
        Map<String, Boolean> info = getInfo();
        info.remove(key(kidPartyId,lotteryId));
        SpUtil.put("sp_kids_party_lottery_join",new Gson().toJson(info));
    }

    private static Map<String, Boolean> getInfo() {
        // With nothing stored, the "{}" default parses to an empty map. A null parse result is
        // also replaced by an empty HashMap, so callers can always put into it.
        String s = (String) SpUtil.get("sp_kids_party_lottery_join", "{}");
        Type type = new TypeToken<Map<String, Boolean>>() {
        }.getType();
        Map<String, Boolean> info = new Gson().fromJson(s, type);
        if (info == null){
            info = new HashMap<>();
        }
        return info;
    }


    private static String key(String kidPartyId, String lotteryId){
        return  CacheHelp.instance().getUserId()+"_"+kidPartyId+"_"+lotteryId;
    }


}
