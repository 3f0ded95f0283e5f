/*
 * Holds one sign rule's title and content, tied to the WeekCalendarAdapter passed at construction.
 * Both strings stay null until set.
 */
package com.jaltelio.QDReader.sign;

/**
 * 
 * @function Data class for SignRule items
 *
 */
public final class SignRuleItem {
	
	private String ruleTitle;
	private String ruleContent;
	/**
	 * The owner is fixed at construction and has no accessor here.
	 */
	final WeekCalendarAdapter owner;

	public SignRuleItem(final WeekCalendarAdapter signRuleOwner) {
		this.owner = signRuleOwner;
	}

	public final String getRuleTitle() {
		return ruleTitle;
	}

	public final void setRuleTitle(String ruleTitle) {
		this.ruleTitle = ruleTitle;
	}

	public final String getRuleContent() {
		return ruleContent;
	}

	public final void setRuleContent(String ruleContent) {
		this.ruleContent = ruleContent;
	}
	
}
