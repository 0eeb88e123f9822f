/*
 * Each flag enum has the single constant YES, whose code "1" is what a caller compares with the
 * parameter's value. CardTypeKind carries a code and a display name per kind and can be found by
 * code.
 */
package com.drarodor.cloud2.common;

/**
 * The report query's per-hospital settings: each flag's code as the hospital parameters send it,
 * and the card kinds that HOS_CHECK_CARD_TYPE lists by code.
 */
public class Constants {

	/** HOS_CARD_CARD_SHOW: the card number row is shown. */
	public enum CardShowFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** HOS_CARD_CHECKNUM_SHOW: the report number row is shown. */
	public enum CheckNumShowFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** HOS_CARD_DATE_SHOW: the date range is shown. */
	public enum DateShowFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** HOS_CARD_IDCARD_EDIT: the id card number may be changed. */
	public enum IdcardEditFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** HOS_CARD_IDCARD_SHOW: the id card number is filled in from the user's own. */
	public enum IdcardShowFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** HOS_CARD_NAME_EDIT: the name may be changed. */
	public enum NameEditFlag {
		YES;

		public String getCode() {
			return "1";
		}
	}

	/** A card kind that a hospital accepts for its reports; NULL stands for none. */
	public enum CardTypeKind {
		/**
		 * Each constant is a code and a display name; NULL's name is empty.
		 */
		NULL("0", ""), VISIT_CARD("1", "就诊卡"), MEDICARE_CARD("2", "医保卡"), CITIZEN_CARD("3", "市民卡");

		private final String code, name;

		CardTypeKind(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		/** The kind with the code; NULL for a code that no kind has. */
		public static CardTypeKind fromCode(String code) {
			// fromCode("2") gives MEDICARE_CARD; a null or unknown code matches no kind and falls
			// through to NULL.
			for (CardTypeKind kind : values()) {
				if (kind.code.equals(code)) {
					return kind;
				}
			}
			return NULL;
		}
	}
}
