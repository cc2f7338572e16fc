package com.sylavex;

/**
 * Sylavex SDK Request Types.
 */

public enum RequestType 
{
	/** Unknown */							UNKNOWN(0),
	/** Login */							LOGIN(1),
	/** Reprint Last transaction */			REPRINTLASTTRS(2),
	/** Reconciliation */					RECONCILIATION(3),
	/** Remote Parameterization */			REMOTEPARAMETERIZATION(4),
	/** Debit */							DEBIT(5),
	/** Refund */							REFUND(6),
	/** Reversal */							REVERSAL(7),
	/** Abandon */							ABANDON(8),
	/** Interaction POS display */			INTERACTION_POSDISPLAY(9),
	/** Interaction POS question */			INTERACTION_POSQUESTION(10),
	/** Interaction POS entry */			INTERACTION_POSENTRY(11),
	/** Interaction menu */					INTERACTION_POSMENU(12),
	/** Interaction print */				INTERACTION_POSPRINT(13),
	/** Report */							REPORT(14),
	/** Logout */							LOGOUT(15),
	/** Status */							STATUS(16),
	/** Last Transaction */                 LAST_TRANSACTION(17),
	/** Initial Reservation */              INITIAL_RESERVATION(18),
	/** Interaction EFT Display */			INTERACTION_EFTDISPLAY(19),
	/** One time Reservation */				ONE_TIME_RESERVATION(20),
    /** Closing payment */                  CLOSURE(21),
    /** x-time advice debit */              DEBIT_X_TIMES(22),
    /** advice debit */                     ADVICE_DEBIT(23) ;

	/**
	 * Numeric code of each value, from 0 for UNKNOWN up to 23 for ADVICE_DEBIT. Codes follow
	 * declaration order.
	 */
	private final int code;

	RequestType(int code) {
		this.code = code;
	}
	
	/**
	 * Converts a name to the enum
	 * @param name a String
	 * @return an enum
	 */
	private static RequestType fromName(String name) 
	{
		// Enum.valueOf throws IllegalArgumentException for an unknown name and
		// NullPointerException for a null name.
		return valueOf(RequestType.class, name);
	}

    /**
     * Get a copy of all possible values
     * @return everything
     */
    public static RequestType[] copyValues() {
		// The clone keeps the caller from changing the array returned here.
		return values().clone();
	}
	
	/**
	 * Return the code
	 * @return requested code
	 */
	private int getCode() {
		// The code is reachable only inside this enum.
		return code;
	}
}
