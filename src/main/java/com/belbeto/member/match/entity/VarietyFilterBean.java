/*
 * Pairs a filter label with a selected flag. The no-argument and one-argument constructors leave
 * isSelected false.
 */
package com.belbeto.member.match.entity;

public class VarietyFilterBean {
	public String content;
	public boolean isSelected;

	public VarietyFilterBean() {
	}

	public VarietyFilterBean(String content) {
		this.content = content;
	}

	public VarietyFilterBean(String content, boolean isSelected) {
		this.content = content;
		this.isSelected = isSelected;
	}
}
