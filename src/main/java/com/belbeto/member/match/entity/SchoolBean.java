/*
 * List item for a course entry whose view type is its courseType. getVideoThumbnail adds a
 * snapshot query to OSS-hosted video links, and getStudyNum returns the count as text from
 * NumberUtil.
 */
package com.belbeto.member.match.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belbeto.member.pinplay.utils.NumberUtil;

public class SchoolBean implements MultiItemEntity {

	/**
	 * getItemType returns courseType unchanged, so rows match these values only when courseType
	 * holds them.
	 */
	public static int ITEM_TYPE_DATA_LINK = 0;
	public static int ITEM_TYPE_DATA_IMG = 1;
	public static int ITEM_TYPE_DATA_VIDEO = 2;

	private String cover;
	private String createTime;
	private int courseType;
	private String id;
	private long studyNum;
	private long likeNum;
	private long shareNum;
	private String title;
	private String videoUrl;
	private String content;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getCover() {
		return cover;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	public String getVideoThumbnail() {
		// Any URL containing "oss" anywhere gets the snapshot query appended. Null, empty and
		// other URLs are returned as they are.
		if (!TextUtils.isEmpty(videoUrl) && videoUrl.contains("oss")) {
			return videoUrl + "?x-oss-process=video/snapshot,t_0,f_jpg,w_0,h_0,m_fast,ar_auto";
		}
		return videoUrl;
	}

	public long getShareNum() {
		return shareNum;
	}

	public void setShareNum(long shareNum) {
		this.shareNum = shareNum;
	}

	public void setLikeNum(long likeNum) {
		this.likeNum = likeNum;
	}

	public long getLikeNum() {
		return likeNum;
	}

	public String getStudyNum() {
		return NumberUtil.getCalculateUnit(studyNum);
	}

	public SchoolBean() {
	}

	/**
	 * Leaves courseType at 0, which equals ITEM_TYPE_DATA_LINK's initial value.
	 */
	public SchoolBean(String content) {
		this.content = content;
	}


	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	@Override
	public int getItemType() {
		return courseType;
	}
}
