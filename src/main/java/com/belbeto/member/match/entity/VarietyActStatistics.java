/*
 * Serializable summary of one activity's figures: two counts, two time strings and an income
 * total, each behind a plain getter and setter with no logic.
 */
package com.belbeto.member.match.entity;

import java.io.Serializable;

public class VarietyActStatistics implements Serializable {
	/**
	 * joinNum : 1
	 * holdTime : 2022-04-24 08:30:00
	 * signUpStartTime : 2022-04-23 08:30:00
	 * selectGuests : 0
	 * totalIncome : 600
	 */

	/**
	 * 参赛人数
	 */
	private int joinNum;
	/**
	 * 选秀时间
	 */
	private String holdTime;
	/**
	 * 报名时间
	 */
	private String signUpStartTime;
	/**
	 * 评委待选
	 */
	private int selectGuests;
	/**
	 * 活动待入账收入
	 */
	private long totalIncome;

	/**
	 * Times are kept as text and nothing here parses them, so their format is whatever the source
	 * sends.
	 */
	public String getHoldTime() {
		return holdTime;
	}

	public void setHoldTime(String holdTime) {
		this.holdTime = holdTime;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public int getSelectGuests() {
		return selectGuests;
	}

	public void setSelectGuests(int selectGuests) {
		this.selectGuests = selectGuests;
	}

	public String getSignUpStartTime() {
		return signUpStartTime;
	}

	public void setSignUpStartTime(String signUpStartTime) {
		this.signUpStartTime = signUpStartTime;
	}

	/**
	 * Returns the raw long with no scaling. Callers must do any formatting for display themselves.
	 */
	public long getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(long totalIncome) {
		this.totalIncome = totalIncome;
	}
}
