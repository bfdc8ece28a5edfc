/*
 * Static helpers for the live screens: count and amount formatting, text truncation,
 * purchase-quantity checks on LiveGoodsDTO, background deletion of cached IM rows, reflective
 * field writes on LiveBean, Chinese numerals, and group messages through the Tencent IM SDK. The
 * quantity methods share judgeAddGoodsLimit, whose empty result means a change is allowed. Both
 * sendIm overloads wrap their payload in a LiveSystemMsgBean, serialize it with Gson, send it as
 * group text and announce success on LiveEventBus.
 */
package com.belbeto.member.live2.streaming.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.belbeto.member.R;
import com.belbeto.member.base.NjApplication;
import com.belbeto.member.db.AppDatabase;
import com.belbeto.member.live2.room.bean.LiveGoodsDTO;
import com.belbeto.member.live2.streaming.bean.LiveBean;
import com.belbeto.member.live2.streaming.bean.LiveIMBean;
import com.belbeto.member.live2.streaming.bean.LiveImMsg;
import com.belbeto.member.live2.streaming.bean.LiveImUser;
import com.belbeto.member.live2.streaming.bean.LiveSystemMsgBean;
import com.belbeto.member.live2.streaming.listener.OnSuccessListener;
import com.belbeto.member.tool.BigDecimalUtil;
import com.belbeto.member.tool.CommonUtils;
import com.belbeto.member.tool.CopyPropertiesUtils;
import com.belbeto.member.tool.ThreadPoolManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vallevan.baselib.tools.CustomToast;
import com.vallevan.baselib.tools.DecimalUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class LiveCommonUtils {

    /**
     * At 10,000 and above the count is divided by 10,000 to one place, rounded down, with trailing
     * zeros stripped and the ten-thousand character appended, so 123456 gives 12.3 with that
     * suffix.
     */
    public static String countFormat(long count) {
        String info;
        if (count >= 10000) {
            info = DecimalUtils.stripTrailingZeros(DecimalUtils.div((double) count, 10000d, 1, BigDecimal.ROUND_DOWN)) + "万";
        } else {
            info = String.valueOf(count);
        }
        return info;
    }


    /**
     * Zero or negative gives "0". Below 1,000,000 the amount is divided by 100 to two places. From
     * 1,000,000 up it is divided by 1,000,000, which is 100 times 10,000, and suffixed "w".
     */
    public static String getAmount(long amount) {
        if (amount <= 0) {
            return "0";
        }
        if (amount >= 1000000) {
            return BigDecimalUtil.getInstance().divStringDown2(amount + "", 1000000 + "", 2) + "w";
        }
        return DecimalUtils.stripTrailing(DecimalUtils.div((double) amount, 100d, 2));
    }

    /**
     * Double overload: from 10,000 up it keeps three places and appends "w". Smaller values keep
     * their fraction, with trailing zeros stripped.
     */
    public static String countFormat(double count) {
        String info;
        if (count >= 10000) {
            info = DecimalUtils.stripTrailingZeros(DecimalUtils.div(count, 10000d, 3)) + "w";
        } else {
            info = DecimalUtils.stripTrailing(count);
        }
        return info;
    }


    /**
     * Same rounding as countFormat(long), but suffixed "w".
     */
    public static String countFormat2(long count) {
        String info;
        if (count >= 10000) {
            info = DecimalUtils.stripTrailingZeros(DecimalUtils.div((double) count, 10000d, 1, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            info = String.valueOf(count);
        }
        return info;
    }

    /**
     * count must be non-null. 123456 divides at scale 1 with ROUND_DOWN to 12.3, giving "12.3w".
     * 20000 gives 2.0, which strips to 2, so "2w". Smaller values keep their own scale, so 12.50
     * prints as "12.50".
     */
    public static String countFormat2(BigDecimal count) {
        String info;
        BigDecimal ref = new BigDecimal("10000");
        if (count.compareTo(ref) >= 0) {
            info = count.divide(ref, 1, BigDecimal.ROUND_DOWN).stripTrailingZeros() + "w";
        } else {
            info = String.valueOf(count);
        }
        return info;
    }

    /**
     * Keeps two places instead of one, so 123456 gives "12.34w".
     */
    public static String countFormatTwo(long count) {
        String info;
        if (count >= 10000) {
            info = DecimalUtils.stripTrailingZeros(DecimalUtils.div((double) count, 10000d, 2, BigDecimal.ROUND_DOWN)) + "w";
        } else {
            info = String.valueOf(count);
        }
        return info;
    }


    public static String getLimitText(String text, int limit) {
        return getLimitText(text, limit, true);
    }

    /**
     * Keeps the first limit characters and adds "..." when showPoint is set, so "abcdef" with
     * limit 3 gives "abc...". Null, empty or short text comes back unchanged, and so does any text
     * whose substring call throws.
     */
    public static String getLimitText(String text, int limit, boolean showPoint) {

        try {
            if (!TextUtils.isEmpty(text) && text.length() > limit) {
                text = text.substring(0, limit) + (showPoint ? "..." : "");
            }
        } catch (Exception e) {
        }

        return text;
    }

    /**
     * True only when the bean exists and both ids are non-empty and equal.
     */
    public static boolean checkGroupId(LiveBean mLiveBean, String groupId) {
        return mLiveBean != null
                && !TextUtils.isEmpty(mLiveBean.getGroupId())
                && !TextUtils.isEmpty(groupId)
                && mLiveBean.getGroupId().equals(groupId);
    }

    /**
     * A personal limit or stock of zero means that bound is absent. The message reports the
     * smaller bound, or the other one when the smaller is zero. For example, personal 0, stock 5,
     * quantity 4 and num 2 give 6, which is over 5, so the message shows 5. An empty result means
     * the addition fits.
     */
    public static String judgeAddGoodsLimit(LiveGoodsDTO liveGoodsDTO, int num) {
        int number = liveGoodsDTO.getNum() + num;
        if ((liveGoodsDTO.getPersonalLimit() != 0 && number > liveGoodsDTO.getPersonalLimit())
                || (liveGoodsDTO.getStockNumber() != 0 && number > liveGoodsDTO.getStockNumber())) {
            int limitNum = Math.min(liveGoodsDTO.getPersonalLimit(), liveGoodsDTO.getStockNumber());
            if (limitNum == 0) {
                limitNum = Math.max(liveGoodsDTO.getPersonalLimit(), liveGoodsDTO.getStockNumber());
            }
            return String.format(NjApplication.getAppContext().getResources().getString(R.string.live_max_buy_count), limitNum);
        }
        return "";
    }

    /**
     * Mutates and returns the same DTO. The quantity changes only when no limit message comes
     * back.
     */
    public static LiveGoodsDTO addGoodsLimit(LiveGoodsDTO liveGoodsDTO, int num) {
        String limitStr = judgeAddGoodsLimit(liveGoodsDTO, num);
        if (!TextUtils.isEmpty(limitStr)) {
            liveGoodsDTO.setShowLimit(true);
            liveGoodsDTO.setLimitStr(limitStr);
        } else {
            liveGoodsDTO.setShowLimit(false);
            liveGoodsDTO.setLimitStr("");
            liveGoodsDTO.setNum(liveGoodsDTO.getNum() + num);
        }
        return liveGoodsDTO;
    }

    /**
     * True when the addition would break a limit. The DTO is left unchanged.
     */
    public static boolean addGoodsLimit2(LiveGoodsDTO liveGoodsDTO, int num) {
        String limitStr = judgeAddGoodsLimit(liveGoodsDTO, num);
        return !TextUtils.isEmpty(limitStr);
    }


    /**
     * A decrease that would leave zero or less keeps the quantity and sets a minimum-quantity
     * message, so 1 minus 1 is refused.
     */
    public static LiveGoodsDTO reduceGoodsLimit(LiveGoodsDTO liveGoodsDTO, int num) {
        int number = liveGoodsDTO.getNum() - num;
        if (number <= 0) {
            liveGoodsDTO.setShowLimit(true);
            liveGoodsDTO.setLimitStr("最少购买1件");
        } else {
            liveGoodsDTO.setShowLimit(false);
            liveGoodsDTO.setLimitStr("");
            liveGoodsDTO.setNum(number);
        }
        return liveGoodsDTO;
    }


    /**
     * Deletes one group's cached IM rows on the io scheduler and returns at once. The emitter
     * never emits, so callers cannot wait for the delete.
     */
    public static void delDB(String groupId) {
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AppDatabase.getInstance().LiveIMBeanDao().delete(groupId);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Same fire-and-forget pattern, using the DAO's no-argument delete.
     */
    public static void delDBAll() {
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        AppDatabase.getInstance().LiveIMBeanDao().delete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    /**
     * Writes a field by name on the bean or on a superclass, private fields included. An unknown
     * name does nothing, and a value of the wrong type only prints the exception.
     */
    public static void updateField(LiveBean liveBean, final String name, Object value) {
        if (liveBean == null) {
            return;
        }
        try {
            Class clzz = liveBean.getClass();
            Field field = getField(clzz, name);
            if (field != null) {
                field.setAccessible(true);
                field.set(liveBean, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each NoSuchFieldException moves one superclass up. Past Object the class is null, so null
     * comes back.
     */
    public static Field getField(Class clzz, final String name) {
        if (clzz == null) {
            return null;
        }
        Field field = null;
        try {
            field = clzz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // not declared here, look in the superclass
            clzz = clzz.getSuperclass();
            return getField(clzz, name);
        }
        return field;
    }


    /**
     * Builds the numeral from the lowest digit up, prefixing each non-zero digit with its unit. A
     * zero is written only when something is already built and it does not already start with the
     * zero character. This drops trailing zeros and collapses runs of zeros: 105 becomes 五, then
     * 零五, then 一百零五; 1005 gives 一千零五; 10 gives 一十. The unit table covers four places.
     */
    public static String convertToChinese(int num) {
        if (num == 0) {
            return "零";
        }
        String[] numStr = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String[] unitStr = {"", "十", "百", "千"};
        StringBuilder sb = new StringBuilder();
        int unitIndex = 0;
        while (num > 0) {
            int digit = num % 10;
            if (digit != 0 || sb.length() > 0 && sb.charAt(0) != '零') {
                sb.insert(0, digit == 0 ? numStr[0] : numStr[digit] + unitStr[unitIndex]);
            }
            num /= 10;
            unitIndex++;
        }
        return sb.toString();
    }

    /**
     * Null content is dropped. The message is sent at normal priority. On success the JSON is
     * posted to im_send_own, and errors are ignored.
     */
    public static void sendIm(int type, String groupId, Object content) {
        if (content == null) {
            return;
        }

        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        liveSystemMsgBean.setType(type);
        liveSystemMsgBean.setNotifyContent(content);

        String json = GsonUtils.toJson(liveSystemMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(
                json,
                groupId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LiveLogUtils.show("发送成功：" + json);
                        LiveEventBus.get("im_send_own").post(json);
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                }
        );
    }

    /**
     * liveBean must be non-null, and a missing IM user returns without a toast. User type 3 maps
     * to message type 101, type 2 to 102 and any other to 200. Every user type except 1 sends at
     * high priority.
     */
    public static void sendIm(String content, LiveBean liveBean, OnSuccessListener listener) {

        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(NjApplication.getAppContext(), "内容不能为空");
            return;
        }

        LiveSystemMsgBean liveSystemMsgBean = new LiveSystemMsgBean();
        LiveImUser liveImUser = liveBean.getImUser();
        if (liveImUser == null) {
            return;
        }
        if (liveImUser.getUserType() == 3) {
            liveSystemMsgBean.setType(101);
        } else if (liveImUser.getUserType() == 2) {
            liveSystemMsgBean.setType(102);
        } else {
            liveSystemMsgBean.setType(200);
        }

        LiveImMsg liveImMsg = new LiveImMsg();
        // The text is set after the property copy, so the typed content is what gets sent.
        CopyPropertiesUtils.copyProperties(liveImUser, liveImMsg);
        liveImMsg.setText(content);

        liveSystemMsgBean.setNotifyContent(liveImMsg);

        String json = GsonUtils.toJson(liveSystemMsgBean);
        V2TIMManager.getInstance().sendGroupTextMessage(
                json,
                liveBean.getGroupId(),
                liveImUser.getUserType() != 1 ? V2TIMMessage.V2TIM_PRIORITY_HIGH : V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LiveLogUtils.show("发送成功：" + json);
                        // In landscape the JSON is posted to im_send_own. Otherwise a type-3
                        // LiveIMBean is stored and posted to live_type_listview_insert. The insert
                        // runs on the thread pool, so the event may arrive before the row is
                        // written.
                        if (CommonUtils.isLandscape(NjApplication.getAppContext())) {
                            LiveEventBus.get("im_send_own").post(json);
                        } else {
                            LiveIMBean liveIMBean = new LiveIMBean(liveBean.getGroupId(), liveImMsg, 3);
                            ThreadPoolManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    AppDatabase.getInstance().LiveIMBeanDao().insert(liveIMBean);
                                }
                            });
                            LiveEventBus.get("live_type_listview_insert").post(liveIMBean);
                            liveBean.setMsgInsertDelay(5);
                        }
                        // The listener runs only after a successful send.
                        if (listener != null) {
                            listener.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // One error code gets its own toast; every other code shows a generic
                        // failure toast.
                        if (i == 10017) {
                            ToastUtils.showShort("您已被禁言");
                        } else {
                            ToastUtils.showShort("发送失败");
                        }
                    }
                }
        );
    }

}
