/*
 * Builds the editable rows for two creation forms (a bidding prize form and a project sale form),
 * fills them from an existing bean when one is given, supplies the option lists for the choose
 * pop-ups, and turns the edited rows back into a bean. The row order set by getBiddingGoodsData
 * and getProjectData is the order that createBiddingData and createProjectData read by index, so
 * each pair must change together. Rows up to index 10 are matched by position and any later rows
 * by title. The option lists and the validity row are cached on the instance, so one factory keeps
 * its selections across every list it builds. A failed check shows a toast and returns null.
 */
package com.belbeto.member.live2.variety.popu.bidding;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateBean;
import com.belbeto.member.live2.variety.bean.LiveBiddingCreateListBean;
import com.belbeto.member.live2.variety.bean.LiveProjectBean;
import com.belbeto.member.tool.UrlUtil;
import com.vallevan.baselib.tools.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：直播工厂类
 * 创建竞拍 商品数据 和 竞拍数据
 */
public class LiveBiddingDataFactory {

    /**
     * Each option list is built lazily on first request and then reused, so selection flags stay
     * set between pop-ups. The id passed on later calls has no effect, except in createJoinData
     * and createSupplyData, which look it up in the existing list for the row's title.
     */
    List<LiveBiddingChoosePop.ChooseBean> durationList = new ArrayList<>();
    List<LiveBiddingChoosePop.ChooseBean> validityList = new ArrayList<>();
    List<LiveBiddingChoosePop.ChooseBean> joinList = new ArrayList<>();
    List<LiveBiddingChoosePop.ChooseBean> codeTypeList = new ArrayList<>();
    List<LiveBiddingChoosePop.ChooseBean> limitDataList = new ArrayList<>();
    List<LiveBiddingChoosePop.ChooseBean> supplyDataList = new ArrayList<>();
    /**
     * Cached validity row, built on the first getValidityData(LiveProjectBean) call and returned
     * unchanged after that. A data argument on later calls is ignored, and every project list from
     * this instance shares the same row object.
     */
    private LiveBiddingCreateListBean validityData;

    /**
     * Blank project form: the limit row shows 不限 with type 0, the write-off type is in-store
     * service (1), the join type is -1 (nothing chosen), and there is no validity row.
     */
    public List<LiveBiddingCreateListBean> getProjectData(boolean hasSupply) {
        return getProjectData(null, hasSupply);
    }

    public List<LiveBiddingCreateListBean> getProjectData(LiveProjectBean data, boolean hasSupply) {
        // Fields are locked only when an existing project reports editEnable() false. The stock
        // row always passes true, so stock stays editable while editing. The rows built with a
        // numeric type (limit, join, write-off type) carry no editable flag.
        boolean isNew = (data == null || data.editEnable());
        List<LiveBiddingCreateListBean> list = new ArrayList<>();
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_img, "项目图片", "", data == null ? "" : data.getUrl(), isNew));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "项目名称", "请填写项目名称", data == null ? "" : data.getProductName(), isNew));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "项目描述", "请填写项目描述 (选填)", data == null ? "" : data.getProductDescribe(), isNew));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "项目售价 (咖妃)", "0", data == null ? "" : data.getSalePrice(), isNew));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "划线价 (元)", "0", data == null ? "" : data.getMarkingPrice(), isNew));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "库存", "0", data == null ? "" : data.getInventory(), true));
        // The content type holds the numeric per-person limit, and 0 is shown as 不限. These match
        // the ids in getLimitData, where option 0 is 不限.
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "限购", "", data == null || data.getPersonalLimit() == 0 ? "不限" : String.valueOf(data.getPersonalLimit()), data == null ? 0 : data.getPersonalLimit()));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "开始时间", "不填写立刻开始", data == null ? "" : data.getStartTime(), isNew));
        // createJoinData also builds joinList on first use and marks the matching option selected,
        // so the pop-up opens on the current choice. An unmatched type gives null as the row text.
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "参与对象", "请选择参与对象", data == null ? "" : createJoinData(data.getJoinType()), data == null ? -1 : data.getJoinType()));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "核销类型", "", data == null || data.getOffType() == 1 ? "店内服务" : "到店核销", data == null ? 1 : data.getOffType()));
        // The validity row exists only for write-off type 2 (到店核销). It then sits at index 10,
        // ahead of the supplier row, which is why createProjectData finds both trailing rows by
        // title and not by index.
        if (data != null && data.getOffType() == 2) {
            list.add(getValidityData(data));
        }
        // The supplier row is always last. Its default type of -1 means not chosen, which
        // createProjectData rejects when hasSupply is true.
        if (hasSupply) {
            list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "服务提供方", "请选择服务提供方", data != null ? createSupplyData(data.getServiceProvider()) : "", data == null ? -1 : data.getServiceProvider()));
        }
        return list;
    }

    /**
     * Example: data with writeOffEffectDays 15 gives text "15天" and type 15. Null data gives "30天"
     * and type 30, the first entry of validityList, which runs from 30 down to 1.
     */
    public LiveBiddingCreateListBean getValidityData(LiveProjectBean data) {
        if (validityData == null) {
            validityData = new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "核销有效期", "", (data == null ? "30天" : data.getWriteOffEffectDays() + "天"), data == null ? 30 : data.getWriteOffEffectDays());
        }
        return validityData;
    }

    /**
     * Blank bidding form: the duration is 3 minutes, the write-off type is 1, the join type is -1,
     * and the guest fields are empty strings.
     */
    public List<LiveBiddingCreateListBean> getBiddingGoodsData(boolean hasSupply) {
        return getBiddingGoodsData(null, hasSupply);
    }

    /**
     * Every row here is editable, and there is no validity row. The write-off type row is
     * therefore always at index 10, and the supplier row, when present, is at index 11.
     */
    public List<LiveBiddingCreateListBean> getBiddingGoodsData(LiveBiddingCreateBean data, boolean hasSupply) {
        List<LiveBiddingCreateListBean> list = new ArrayList<>();
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_img, "奖品图片", "", data == null ? "" : data.getUrl(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "商品名称", "请填写商品名称", data == null ? "" : data.getProductName(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "商品描述", "填写商品描述 (选填)", data == null ? "" : data.getProductDescribe(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "商品底价 (咖妃)", "0", data == null ? "" : data.getProductLowPrice(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "最低加价 (咖妃)", "0", data == null ? "" : data.getProductAddPrice(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_clear, "数量", "0", data == null ? "" : data.getBidNumber(), true));
        // The text adds the 分钟 suffix for display, while the content type keeps the bare minute
        // count, matching the ids 1–60 in getDurationData.
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "竞拍时长", "", data == null ? "3分钟" : data.getDuration() + "分钟", data == null ? 3 : data.getDuration()));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "开始时间", "不填写立刻开始", data == null ? "" : data.getStartTime(), true));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "参与对象", "请选择参与对象", data == null ? "" : createJoinData(data.getJoinType()), data == null ? -1 : data.getJoinType()));
        // This constructor carries the guest's nickname, avatar, member id, team id and pk id.
        // createBiddingData reads back only the three ids, at index 9.
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "关联嘉宾", "请选择关联嘉宾", data == null ? "" : data.getNickName(),data == null ? "" : data.getAvatar(), data == null ? "" : data.getMemberId(), data == null ? "" : data.getTeamId(), data == null ? "" : data.getPkId()));
        list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "核销类型", "", data == null || data.getOffType() == 1 ? "店内服务" : "到店核销", data == null ? 1 : data.getOffType()));
        if (hasSupply) {
            list.add(new LiveBiddingCreateListBean(LiveBiddingCreateListBean.item_choose, "服务提供方", "请选择服务提供方", data != null ? createSupplyData(data.getServiceProvider()) : "", data == null ? -1 : data.getServiceProvider()));
        }
        return list;
    }

    /*
     * 根据选择结果获取文件的路径：裁剪 > 压缩 > 原图
     */
    public String getFilePath(LocalMedia media) {
        // A null media gives an empty string, not null.
        if (media == null) {
            return "";
        }
        String path;
        // The cropped path wins even when the image was also compressed. The compressed path wins
        // over the original.
        if (media.isCut()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        return path;
    }

    /**
     * The id -1 matches no option, so a list first built here has nothing selected. If a form
     * builder already built the list, it is returned with the selection made then.
     */
    public List<LiveBiddingChoosePop.ChooseBean> getJoinData() {
        if (joinList.isEmpty()) {
            createJoinData(-1);
        }
        return joinList;
    }

    /*
     * 首次创建参与对象列表，并返回选中项的标题
     */
    private String createJoinData(int type) {
        // The options are in display order and their ids are not sequential: the guest option (6)
        // comes first.
        if (joinList.isEmpty()) {
            joinList.add(new LiveBiddingChoosePop.ChooseBean("嘉宾", 6));
            joinList.add(new LiveBiddingChoosePop.ChooseBean("所有观众可参与", 1));
            joinList.add(new LiveBiddingChoosePop.ChooseBean("观看3分钟以上的观众", 2));
            joinList.add(new LiveBiddingChoosePop.ChooseBean("已关注的粉丝", 3));
        }
        // The lookup builds a probe bean from the id alone and locates it through indexOf, which
        // means through ChooseBean's equals.
        int index = joinList.indexOf(new LiveBiddingChoosePop.ChooseBean(type));
        if (index != -1) {
            LiveBiddingChoosePop.ChooseBean bean1 = joinList.get(index);
            bean1.setSelected(true);
            return bean1.getTitle();
        }
        // Null is returned for an id with no option, such as the default -1. That null becomes the
        // row text, and createBiddingData and createProjectData reject empty text.
        return null;
    }

    public List<LiveBiddingChoosePop.ChooseBean> getSupplyData() {
        if (supplyDataList.isEmpty()) {
            createSupplyData(-1);
        }
        return supplyDataList;
    }

    /**
     * Same pattern as createJoinData: builds the two supplier options (1 and 2) once, then marks
     * and names the one matching type.
     */
    private String createSupplyData(int type) {
        if (supplyDataList.isEmpty()) {
            supplyDataList.add(new LiveBiddingChoosePop.ChooseBean("主播", 1));
            supplyDataList.add(new LiveBiddingChoosePop.ChooseBean("商户", 2));
        }
        int index = supplyDataList.indexOf(new LiveBiddingChoosePop.ChooseBean(type));
        if (index != -1) {
            LiveBiddingChoosePop.ChooseBean bean1 = supplyDataList.get(index);
            bean1.setSelected(true);
            return bean1.getTitle();
        }
        return null;
    }

    /**
     * Builds the minutes 1 to 60, so the id equals the index plus one. For example, id 3 selects
     * "3分钟" at index 2. The selection is applied only while the list is being built.
     */
    public List<LiveBiddingChoosePop.ChooseBean> getDurationData(int id) {

        if (durationList.isEmpty()) {
            for (int i = 1; i <= 60; i++) {
                durationList.add(new LiveBiddingChoosePop.ChooseBean(i + "分钟", i));
            }
            int index = durationList.indexOf(new LiveBiddingChoosePop.ChooseBean(id));
            if (index != -1) {
                LiveBiddingChoosePop.ChooseBean bean1 = durationList.get(index);
                bean1.setSelected(true);
            }
        }
        return durationList;
    }

    /**
     * The list runs in descending order, from 30 down to 1, so id 30 is at index 0 and id 15 is at
     * index 15. Any id outside 1–30 leaves nothing selected.
     */
    public List<LiveBiddingChoosePop.ChooseBean> getValidityData(int id) {
        if (validityList.isEmpty()) {
            for (int i = 30; i > 0; i--) {
                validityList.add(new LiveBiddingChoosePop.ChooseBean(i + "天", i));
            }
            int index = validityList.indexOf(new LiveBiddingChoosePop.ChooseBean(id));
            if (index != -1) {
                LiveBiddingChoosePop.ChooseBean bean1 = validityList.get(index);
                bean1.setSelected(true);
            }
        }
        return validityList;
    }

    //限购的选项
    public List<LiveBiddingChoosePop.ChooseBean> getLimitData(int id) {
        // Eleven entries: 不限 with id 0, then 1 to 10. Each id therefore equals its index, and a
        // stored limit of 0 selects 不限.
        if (limitDataList.isEmpty()) {
            limitDataList.add(new LiveBiddingChoosePop.ChooseBean("不限", 0));
            for (int i = 1; i <= 10; i++) {
                limitDataList.add(new LiveBiddingChoosePop.ChooseBean(i + "", i));
            }
            int index = limitDataList.indexOf(new LiveBiddingChoosePop.ChooseBean(id));
            if (index != -1) {
                LiveBiddingChoosePop.ChooseBean bean1 = limitDataList.get(index);
                bean1.setSelected(true);
            }
        }
        return limitDataList;
    }

    /**
     * Ids 1 and 2 match the write-off types used by the row builders. Choosing 2 is the case in
     * which the project form carries a validity row.
     */
    public List<LiveBiddingChoosePop.ChooseBean> getCodeTypeData(int id) {
        if (codeTypeList.isEmpty()) {
            codeTypeList.add(new LiveBiddingChoosePop.ChooseBean("店内服务", 1));
            codeTypeList.add(new LiveBiddingChoosePop.ChooseBean("到店核销", 2));
            int index = codeTypeList.indexOf(new LiveBiddingChoosePop.ChooseBean(id));
            if (index != -1) {
                LiveBiddingChoosePop.ChooseBean bean1 = codeTypeList.get(index);
                bean1.setSelected(true);
            }
        }
        return codeTypeList;
    }

    /*
     * 创建竞拍数据，
     */
    public LiveBiddingCreateBean createBiddingData(Context context, List<LiveBiddingCreateListBean> data, boolean hasSupply) {
        // Walks the rows by position, assuming the order from getBiddingGoodsData. The first
        // failing row shows a toast and returns null, so later rows are not checked. The required
        // rows are the image, name, base price, minimum raise, quantity and join target.
        LiveBiddingCreateBean createBean = new LiveBiddingCreateBean();
        for (int i = 0; i < data.size(); i++) {
            LiveBiddingCreateListBean listBean = data.get(i);
            if (i == 0) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请选择图片");
                    return null;
                } else createBean.setUrl(UrlUtil.getConversionUrl(listBean.getContent()));
            } else if (i == 1) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写商品名称");
                    return null;
                } else createBean.setProductName(listBean.getContent());
            } else if (i == 2) {
                createBean.setProductDescribe(listBean.getContent());
            } else if (i == 3) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写商品底价");
                    return null;
                } else if (TextUtils.equals(listBean.getContent(), "0")){
                    CustomToast.showToast(context, "底价（咖妃）最小为1");
                    return null;
                } else createBean.setProductLowPrice(listBean.getContent());
            } else if (i == 4) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写最低加价");
                    return null;
                } else if (TextUtils.equals(listBean.getContent(), "0")){
                    CustomToast.showToast(context, "最低加价（咖妃）最小为1");
                    return null;
                } else createBean.setProductAddPrice(listBean.getContent());
            } else if (i == 5) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写数量");
                    return null;
                }else if (TextUtils.equals(listBean.getContent(), "0")){
                    CustomToast.showToast(context, "数量最小为1");
                    return null;
                } else createBean.setBidNumber(listBean.getContent());
            } else
                if (i == 6) createBean.setDuration(listBean.getContentType());
            else if (i == 7) createBean.setStartTime(listBean.getContent());
            else if (i == 8) {
                // The join row is checked by its text, which is empty or null until a known join
                // type has been chosen.
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请选择参与对象");
                    return null;
                } else createBean.setJoinType(listBean.getContentType());
            }
            else if (i == 9){
                // The guest ids are copied unchecked, so the guest is optional. On a blank form
                // they are the empty strings set by the builder.
                createBean.setMemberId(listBean.getMemberId());
                createBean.setPkId(listBean.getPkId());
                createBean.setTeamId(listBean.getTeamId());
                }
            else if (i == 10) createBean.setOffType(listBean.getContentType());
            else if (TextUtils.equals(listBean.getTitle(), "服务提供方")) {
                if (hasSupply && listBean.getContentType() <= 0) {
                    CustomToast.showToast(context, "请选择服务提供方");
                    return null;
                } else createBean.setServiceProvider(listBean.getContentType());
            }
        }
        return createBean;
    }

    /*
     * 创建项目数据，
     */
    public LiveProjectBean createProjectData(Context context, List<LiveBiddingCreateListBean> data, boolean hasSupply) {
        // Reads rows in the order from getProjectData. The marking price at index 4 is optional,
        // and index 6 stores the numeric per-person limit, where 0 means unlimited. The trailing
        // rows are found by title because the validity row moves the supplier row from index 10 to
        // 11.
        LiveProjectBean createBean = new LiveProjectBean();
        for (int i = 0; i < data.size(); i++) {
            LiveBiddingCreateListBean listBean = data.get(i);
            if (i == 0) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请选择图片");
                    return null;
                } else createBean.setUrl(UrlUtil.getConversionUrl(listBean.getContent()));
            } else if (i == 1) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写项目名称");
                    return null;
                } else createBean.setProductName(listBean.getContent());
            } else if (i == 2) {
                createBean.setProductDescribe(listBean.getContent());
            } else if (i == 3) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写项目售价");
                    return null;
                } else if (TextUtils.equals(listBean.getContent(), "0")){
                    CustomToast.showToast(context, "项目售价（咖妃）最小为1");
                    return null;
                } else createBean.setSalePrice(listBean.getContent());
            } else if (i == 4) {
                // The marking price is stored as entered, even when it is empty.
                createBean.setMarkingPrice(listBean.getContent());
            } else if (i == 5) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请填写库存");
                    return null;
                } else if (TextUtils.equals(listBean.getContent(), "0")){
                    CustomToast.showToast(context, "库存最小为1");
                    return null;
                } else createBean.setInventory(listBean.getContent());
            } else if (i == 6) createBean.setPersonalLimit(listBean.getContentType());
            else if (i == 7) createBean.setStartTime(listBean.getContent());
            else if (i == 8) {
                if (TextUtils.isEmpty(listBean.getContent())) {
                    CustomToast.showToast(context, "请选择参与对象");
                    return null;
                } else createBean.setJoinType(listBean.getContentType());
            } else if (i == 9) {
                // The write-off type comes from the content type: 1 for in-store service, 2 for
                // store write-off.
                createBean.setOffType(listBean.getContentType());
            } else if (TextUtils.equals(listBean.getTitle(), "核销有效期")) {
                    // Stores the validity days from the content type, for example 30 for the
                    // default row built by getValidityData.
                    createBean.setWriteOffEffectDays(listBean.getContentType());
            } else if (TextUtils.equals(listBean.getTitle(), "服务提供方")) {
                if (hasSupply && listBean.getContentType() <= 0) {
                    CustomToast.showToast(context, "请选择服务提供方");
                    return null;
                } else createBean.setServiceProvider(listBean.getContentType());
            }
        }
        return createBean;
    }
}
