/*
 * Holds string keys and values for Sylavex messages as private static fields: upper-case field
 * keys such as MERCHANT_CODE, camel-case message names such as PosRequest, and result values such
 * as Success. Each instance also carries a four-int schedule of days, kind, rank and level. One
 * private constructor takes all four values as given. The other derives days from a date string
 * and fixes kind, so the two constructors leave different guarantees. Getters and setters read and
 * overwrite the four ints without checks.
 */
package com.sylavex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * Sylavex library field names and values, along with a reservation schedule
 * (days, kind, rank, level).
 */
public class NepConstants 
{
	
	/**
	 * Day count. The date-based constructor stores the whole days elapsed since the due date,
	 * never below 1, while the other constructor and setDays keep any value.
	 */
	private int days;
	/**
	 * Schedule kind. The date-based constructor sets it to TerminalMode.TYPE_TWO whatever its
	 * inputs are.
	 */
	private int kind;	
	/**
	 * Rank and level are copied unchanged by both constructors.
	 */
	private int rank;
	private int level;

	/**
	 * Sylavex library constants.
	 */
	private static String posMenuName="PosMenu";
	private static String posPrintName="PosPrint";
	
	/**
	 * Names of request messages, in the same camel-case form as the message names further down.
	 */
	private static String lastTransactionName="LastTransaction";
	private static String initialReservationName="InitialReservation";
    private static String oneTimeReservationName="OneTimeReservation";
    private static String adviceDebitName="Advice_Debit";
    private static String closingPaymentName="ClosingPayment";

	private static String httpGetName ="HttpGet";

	/**
	 * Keys of message fields, written in upper case with underscores, unlike the camel-case
	 * message names.
	 */
	private static String srvMessageType ="SRV_MESSAGE_TYPE";
	private static String srvSubMessageType ="SRV_SUB_MESSAGE_TYPE";
	private static String srvTrsStatus ="SRV_TRS_STATUS";
	private static String messageId ="MESSAGE_ID";
	private static String merchantLabel ="MERCHANT_LABEL";
	private static String user ="USER";
	private static String password ="PASSWORD";
	private static String accessLevel ="ACCESS_LEVEL";
	private static String cli ="CLI";
	private static String webServiceUrl ="WEB_SERVICE_URL";
	private static String merchantCode ="MERCHANT_CODE";
		
	private static String storeId ="STORE_ID";
	private static String posNumber ="POS_NUMBER";
	private static String cashierId ="CASHIER_ID";
	private static String terminalType ="TERMINAL_TYPE";
	private static String globalStatus ="GLOBAL_STATUS";
	private static String extendedResult ="EXTENDED_RESULT";
	private static String token ="TOKEN";
	private static String messageName ="MESSAGE_NAME";
	private static String entryMode ="ENTRY_MODE";
	private static String testIndicator ="TEST_INDICATOR";
	private static String signatureRequired ="SIGNATURE_REQUIRED";
	private static String authorizationNumber ="AUTHORIZATION_NUMBER";
	private static String authResponseCode ="AUTH_RESPONSE_CODE";
	private static String posFinalAmount ="POS_FINAL_AMOUNT";
	private static String donationAmount ="DONATION_AMOUNT";
	private static String tipsAmount ="TIPS_AMOUNT";
	private static String text ="TEXT";
	private static String messageCode ="MESSAGE_CODE";
	private static String timeout ="TIMEOUT";
	
	private static String inputText ="INPUT_TEXT";
	private static String authNeeded ="AUTH_NEEDED";
	private static String minLength ="MIN_LENGTH";
	private static String maxLength ="MAX_LENGTH";
	private static String offlineTrsCount ="OFFLINE_TRS_COUNT";
	private static String maskedAccountIdentifier ="MASKED_ACCOUNT_IDENTIFIER";
	private static String expirationDate ="EXPIRATION_DATE";
	private static String ticketType ="TICKET_TYPE";
	private static String cardToken ="CARD_TOKEN";
	private static String image ="IMAGE";
	private static String code ="CODE";
    private static String isCardRemovalBeforeResponse ="IS_CARD_REMOVAL_BEFORE_RESPONSE";


	private static String enrolment ="ENROLMENT";
	private static String mopId ="MOPID";
	private static String url ="URL";
	private static String currencyCode ="CURRENCY_CODE";
	private static String currencyFraction ="CURRENCY_FRACTION";
	private static String currencyAlpha ="CURRENCY_ALPHA";
	private static String amount ="AMOUNT";
	private static String isForcedCall ="IS_FORCED_CALL";	
	private static String merchantTrsId ="MERCHANT_TRS_ID";
	private static String refMerchantTrsId ="REF_MERCHANT_TRS_ID";
	private static String reservationId ="RESERVATION_ID";
	private static String meanOfPayment ="MEAN_OF_PAYMENT";
	private static String trsAdviceIdentifier ="TRS_ADVICE_IDENTIFIER";

	/**
	 * Mixed-case label values, followed by more upper-case field keys.
	 */
	private static String carteLabel ="Carte";
	private static String chequeLabel ="Cheque";
	private static String scanLabel ="Scan";
	private static String codeValue ="Code";
	private static String appTheme ="APP_THEME";
	private static String handwrittenTicket ="HANDWRITTEN_TICKET";
	private static String smsTicket ="SMS_TICKET";
	private static String holderTicket ="HOLDER_TICKET";
	private static String merchantTicket ="MERCHANT_TICKET";
	private static String chqTrack ="CHQ_TRACK";
	private static String chqRlmc ="CHQ_RLMC";
	private static String walletData ="WALLET_DATA";
	private static String localTimestamp ="LOCAL_TIMESTAMP";
	private static String applicationName ="APPLICATION_NAME";
	private static String scheme ="SCHEME";
	private static String aid ="AID";

	private static String posRequest ="PosRequest";
	private static String lunchVoucherEligibleAmount ="LUNCH_VOUCHER_ELIGIBLE_AMOUNT";
	private static String posCapabilities ="POS_CAPABILITIES";
	private static String merchantPrivateData ="MERCHANT_PRIVATE_DATA";
	private static String lastDueDate ="LAST_DUE_DATE";
	private static String serviceLabel ="SERVICE_LABEL";
	private static String userLanguage ="USER_LANGUAGE";
	private static String updateActivated ="UPDATE_ACTIVATED";
	private static String proxyV ="PROXY_V";
	private static String noAck ="NO_ACK";
	
	/**
	 * Digits kept as Strings, the same type that NepLibrary.setField takes for field values.
	 */
	private static String zeroValue ="0";
	private static String oneValue ="1";
	private static String twoValue ="2";
	private static String threeValue ="3";
	private static String fourValue ="4";

	private static String trsTypeAllowed ="TRS_TYPE_ALLOWED";
	private static String callWs ="CallWS";
	private static String data ="DATA";
	private static String dataZla ="DATA_ZLA";
	private static String reportValue ="Report";
	private static String initialReservation ="INITIAL_RESERVATION";
	private static String closingPayment ="CLOSING_PAYMENT";
	private static String complementaryPayment ="COMPLEMENTARY_PAYMENT";

	private static String subMessageType ="SUB_MESSAGE_TYPE";	
	/**
	 * Result values, in camel case like the message names.
	 */
	private static String refusedValue ="Refused";

	private static String successValue ="Success";

	private static String errorValue ="Error";
	
		
	private static String vad ="VAD";	

	/**
	 * Report names, then the terminal information message name and its field keys.
	 */
	private static String hardwareReport ="HardwareReport";
	private static String reconciliationReport ="ReconciliationReport";
	private static String remoteParameterizationReport ="RemoteParameterizationReport";
	private static String referenceParameterReport ="ReferenceParameterReport";
	private static String functionnalParameterReport ="FunctionnalParameterReport";
	private static String summaryReport ="SummaryReport";
	private static String terminalSummaryReport ="TerminalSummaryReport";
	private static String statusValue ="Status";
	private static String terminalInfo ="TerminalInfo";
	private static String terminalSupplier ="TERMINAL_SUPPLIER";
	private static String terminalModel ="TERMINAL_MODEL";
	private static String terminalSn ="TERMINAL_SN";
	private static String clientVersion ="CLIENT_VERSION";
	private static String terminalFw ="TERMINAL_FW";
	/**
	 * Message names for requests, responses, aborts, status, pings and displays.
	 */
	private static String posResponse ="PosResponse";
	private static String eftRequest ="EftRequest";
	private static String eftResponse ="EftResponse";
	private static String posAbort ="PosAbort";
	private static String posStatus ="PosStatus";
	private static String srvRequest ="SrvRequest";
	private static String srvResponse ="SrvResponse";
	private static String webRequest ="WebRequest";
	private static String webResponse ="WebResponse";
	private static String posPing ="PosPing";
	private static String eftDisplay ="EftDisplay";
	private static String messageType ="MESSAGE_TYPE";
	private static String loginValue ="Login";
	private static String logoutValue ="Logout";
	private static String reprintLastTrs ="ReprintLastTrs";
      /** Reconciliation*/
    private static String reconciliation="Reconciliation";
      /**Remote Parametrization*/
    private static String remoteParameterization="RemoteParameterization";
      /** Debit */
    private static String debit="Debit";
      /** Refund */
    private static String refund="Refund";
      /** Reversal */

    private static String reversal="Reversal";
      /**  Abort*/
    private static String abort="Abort";
      /** PosDisplay */
    private static String posDisplay="PosDisplay";
      /** PosQuestion */
    private static String posQuestion="PosQuestion";
      /** PosEntry */
    private static String posEntry="PosEntry";


    /** Constructor
     **/
    public NepConstants() {}

	/**
	 * Builds a schedule from its values.
	 * @param days number of days
	 * @param kind kind of schedule
	 * @param rank rank
	 * @param level level
	 */
	private NepConstants(int days, int kind, int rank, int level)
	{
		// Values are stored as given, so zero or negative days are kept here, unlike in the
		// date-based constructor.
		this.days=days;
		this.kind=kind;	
		this.rank=rank;
		this.level=level;
	}

	/**
	 * Builds a schedule from a last due date ("yyyy-MM-dd ..."); the number of
	 * days is counted from that date up to now, with a minimum of 1.
	 * @param lastDueDate last due date
	 * @param rank rank
	 * @param level level
	 */
	private NepConstants(String lastDueDate, int rank, int level)
	{
		// Placeholder, overwritten by the substring below.
		String lastStringDate="";
		
		this.rank=rank;
		this.level=level;
		
		// Captured once so it serves both as the end of the interval and as the fallback when
		// parsing fails.
		Date today = new Date();
		// Only the text before the first space is parsed. The argument must contain a space, since
		// indexOf returns -1 otherwise and substring(0, -1) throws
		// StringIndexOutOfBoundsException. A null argument throws NullPointerException.
		lastStringDate=lastDueDate.substring(0, lastDueDate.indexOf(" "));
		
		Date last;
		try {
			// The parsed date is midnight at the start of that day in the default time zone, so
			// the elapsed interval also counts the hours already passed today.
			last = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(lastStringDate);
		} catch (ParseException e) {
			// A parse failure is only printed. Setting last to today makes the difference zero,
			// which the check below turns into 1 day.
			e.printStackTrace();
			last = today;
		}


		// Milliseconds between the two dates are divided by 86,400,000 per day and truncated by
		// integer division. For example, 36 hours elapsed gives 129,600,000 / 86,400,000 = 1, and
		// 47 hours still gives 1.
		this.days=(int)( (today.getTime()- last.getTime()) / (1000 * 60 * 60 * 24) );
		
		// Covers a due date later today or in the future (a zero or negative quotient) and the
		// parse-failure path, so this constructor leaves days at least 1.
		if(this.days<=0){
			this.days=1;
		}
		// Kind is fixed here because this constructor has no kind parameter.
		this.kind=TerminalMode.TYPE_TWO;
	}
	
	public int getDays() {
		return days;
	}

	/**
	 * There is no check here, so a caller can set days to zero or below after construction.
	 */
	public void setDays(int days) {
		this.days = days;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}
