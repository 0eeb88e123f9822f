/*
 * Pairs each server flag with the string it arrives as, so code compares against getCode or
 * getValue instead of bare strings. PayState carries two strings and a display text. The other
 * enums wrap a single string, and ConfirmFlag and SignType return it from both getCode and
 * getValue. No lookup from a string back to a constant exists, so callers compare the strings with
 * equals.
 */
package com.drarodor.cloud2.common;

/**
 * The flags that the server and the hospital parameters send, with the text each is shown as.
 * "1" is yes and "0" no, unless a flag says otherwise.
 */
public class ReportConfigFlags {

	/** A bill's pay state: code as the bill's payState, value as the list's filter. */
	public enum PayState {
		NOT("0", "0", "未付费"), YES("1", "1", "已付费"), FAIL("2", "2", "付费确认失败"),
		/**
		 * SAVED_UN_PAY has its own code "3" but shares NOT's value and text. A bill with payState
		 * "3" therefore shows the unpaid text and falls under the unpaid filter value "0".
		 */
		SAVED_UN_PAY("3", "0", "未付费");

		/**
		 * code matches the bill's payState, value selects the list filter, and text is what the
		 * screen shows.
		 */
		private final String code, value, text;

		PayState(String code, String value, String text) {
			this.code = code;
			this.value = value;
			this.text = text;
		}

		public String getCode() {
			return code;
		}

		public String getValue() {
			return value;
		}

		public String getText() {
			return text;
		}
	}

	/** Whether a hospital is open for this service. */
	public enum ConfirmFlag {
		/**
		 * TURE is "1" and FAIL is "0"; the names are used as they stand.
		 */
		TURE("1"), FAIL("0");

		private final String value;

		ConfirmFlag(String value) {
			this.value = value;
		}

		public String getCode() {
			return value;
		}

		public String getValue() {
			return value;
		}
	}

	/** HOS_PAYOR: whether registering pays at once (YES) or only books (NO). */
	public enum SignType {
		YES("1"), NO("0");

		private final String value;

		SignType(String value) {
			this.value = value;
		}

		public String getCode() {
			return value;
		}

		public String getValue() {
			return value;
		}
	}

	/** HOS_MUST_CARD: a visit card is required, or asked for. */
	public enum CardRequirement {
		/**
		 * Only "1" and "2" are named; any other HOS_MUST_CARD value matches neither constant.
		 */
		MUST("1"), MAYBE("2");

		private final String code;

		CardRequirement(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/** IF_MEDI_SHOW. */
	public enum ShowFlag {
		SHOW("1"), HIDE("0");

		private final String value;

		ShowFlag(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** CLINIC_MODE: TY settles by registration. */
	public enum ClinicMode {
		/**
		 * Only mode "2" has a constant, so any other CLINIC_MODE matches nothing here.
		 */
		TY("2");

		private final String value;

		ClinicMode(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** IF_SHOW_EXAMING: HIDE shows lab reports only. */
	public enum ReportVisibility {
		/**
		 * Only "0" is named; any other value matches no constant.
		 */
		HIDE("0");

		private final String value;

		ReportVisibility(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/** ifUpdateVersion: the consent has a new version to sign. */
	public enum VersionUpdateType {
		/**
		 * Only "1" is named; any other value means no constant matches.
		 */
		UPDATE("1");

		private final String value;

		VersionUpdateType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
