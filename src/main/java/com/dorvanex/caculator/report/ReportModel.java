package com.dorvanex.caculator.report;

/**
 * One report for the server: style is the three-digit code naming what happened, content the text
 * that goes with it. SendReport posts both.
 */
public class ReportModel {
	private final String mStyle;
	private final String mContent;

	public ReportModel(String style, String content) {
		mStyle = style;
		mContent = content;
	}

	public String style() {
		return mStyle;
	}

	public String content() {
		return mContent;
	}
}
