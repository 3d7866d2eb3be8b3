/*
 * Holds the display settings that Talletix and RibbonPopupWindow read when showing a reward: which
 * side the ribbon comes from, its message, the dialog layout and how long the ribbon stays. Each
 * value starts at a default and has a plain getter and setter that store what they are given
 * without checking it. The fields marked deprecated are only read and written through their own
 * accessors.
 */
package co.talletix.android.sdk;

public class TalletixOptions {

	//
	// Notification direction
	//
	public static final int NOTIFICATION_DIRECTION_LEFT = 2001;
	/**
	 * RibbonPopupWindow compares against these two values; any other direction inflates the
	 * right-hand layout, but show() and dismiss() then start no animation and show nothing.
	 */
	public static final int NOTIFICATION_DIRECTION_RIGHT = 2002;

	private int _notificationDir = NOTIFICATION_DIRECTION_LEFT;

	private static final String MESSAGE_TOTALLY_AWESOME_STRING = "Totally Awesome!";
	private static final String MESSAGE_NICE_HIGH_SCORE_STRING = "Nice - High Score!";
	private static final String MESSAGE_YOURE_ON_A_ROLL_STRING = "You\u2019re on a roll!";
	private static final String MESSAGE_POW_NICE_ONE_STRING = "Pow! Nice one.";
	private static final String MESSAGE_YOU_GOT_MAD_SKILLS_STRING = "You got Mad Skills!";
	private static final String MESSAGE_WOAH_1337_SKILLZ_STRING = "Woah! 1337 Skillz.";
	private static final String MESSAGE_CLOSE_BUT_NO_CIGAR_STRING = "Close but no cigar!";
	private static final String MESSAGE_OMG_NAILED_IT_STRING = "#OMG! Nailed it."; 
	private static final String MESSAGE_GET_A_LOAD_OF_THAT_STRING = "Get a load of that!";
	private static final String MESSAGE_SHARING_IS_CARING_STRING = "Sharing is caring!";
	private static final String MESSAGE_HOW_INSPIRING_STRING = "How inspiring!"; 
	private static final String MESSAGE_SEIZE_THE_DAY_STRING = "Seize the day!";

	/**
	 * Each constant carries fixed text. The popup appends a space and the tap-to-redeem string to
	 * it, so the default gives "Totally Awesome! " followed by that string.
	 */
	public enum Messages {	 													

		MESSAGE_TOTALLY_AWESOME(MESSAGE_TOTALLY_AWESOME_STRING),
		MESSAGE_NICE_HIGH_SCORE(MESSAGE_NICE_HIGH_SCORE_STRING),
		MESSAGE_YOURE_ON_A_ROLL(MESSAGE_YOURE_ON_A_ROLL_STRING),
		MESSAGE_POW_NICE_ONE(MESSAGE_POW_NICE_ONE_STRING),
		MESSAGE_YOU_GOT_MAD_SKILLS(MESSAGE_YOU_GOT_MAD_SKILLS_STRING),
		MESSAGE_WOAH_1337_SKILLZ(MESSAGE_WOAH_1337_SKILLZ_STRING), 
		MESSAGE_CLOSE_BUT_NO_CIGAR(MESSAGE_CLOSE_BUT_NO_CIGAR_STRING),
		MESSAGE_OMG_NAILED_IT(MESSAGE_OMG_NAILED_IT_STRING),
		MESSAGE_GET_A_LOAD_OF_THAT(MESSAGE_GET_A_LOAD_OF_THAT_STRING), 
		MESSAGE_SHARING_IS_CARING(MESSAGE_SHARING_IS_CARING_STRING), 
		MESSAGE_HOW_INSPIRING(MESSAGE_HOW_INSPIRING_STRING),
		MESSAGE_SEIZE_THE_DAY(MESSAGE_SEIZE_THE_DAY_STRING);

		private final String messageText;

		private Messages(String messageText) {
			this.messageText = messageText;
		}

		public String getText(){
			return this.messageText;
		}
	}

	private Messages _rewardMessage = Messages.MESSAGE_TOTALLY_AWESOME;


	// Design
	public static final int THEME_DEFAULT = R.layout.dialog;
	/**
	 * Holds a layout resource id, which Talletix passes to TalletixRewardDialog.setLayout.
	 */
	private int _designTheme = THEME_DEFAULT;

	//
	// Ribbon Persistence 
	//
	/**
	 *  Persist the ribbon until the user touches it.
	 */
	public final static int RIBBON_PERSISTENCE_DYNAMIC = 6001;
	/**
	 * Persist the ribbon for 8 seconds.
	 */
	public final static int RIBBON_PERSISTENCE_STATIC = 6002;

	// Ribbon Position Policy
	private int _ribbonPersistence = RIBBON_PERSISTENCE_DYNAMIC;

	/*
	 * 
	 *        Development mode related options
	 *         
	 */


	@Deprecated
	public static final int MODE_DEMO = 1001;
	@Deprecated
	public static final int MODE_TESTING = 1002;
	@Deprecated
	public static final int MODE_PRODUCTION = 1003;

	/**
	 * Talletix picks manual or automatic mode by whether showReward or fetchReward is called, not
	 * from this flag.
	 */
	@Deprecated
	private boolean _isAutomatic = true;

	@Deprecated
	private int _modeOfOperation = MODE_DEMO;

	@Deprecated
	public boolean isAutomatic() {
		return _isAutomatic;
	}

	@Deprecated
	public void makeAutomatic(boolean isAutomatic){
		_isAutomatic = isAutomatic;
	}

	@Deprecated
	public int getModeOfOperation(){
		return _modeOfOperation;
	}  


	@Deprecated
	public void setModeOfOperation(int mode) {
		_modeOfOperation = mode;
	}


	/*
	 * 
	 *        Setter and getter methods for notification direction.
	 *         
	 */
	public int getNotificationDirection() {
		return _notificationDir;
	}

	public void setNotificationDirection(int direction) {
		_notificationDir = direction;
	}

	/*
	 * 
	 *        Setter and getter methods for reward message.
	 *         
	 */

	public String getRewardMessageText(){
		return _rewardMessage.getText();
	}    

	/**
	 * A null value makes getRewardMessageText throw a NullPointerException when the ribbon is
	 * built.
	 */
	public void setRewardMessage(Messages rewardMessage) {
		_rewardMessage = rewardMessage;
	}

	/*
	 * 
	 *        Setter and getter methods for design theme .
	 *         
	 */

	public int getDesignThemeResourceId() {
		return _designTheme;
	}

	public void setDesignTheme(int designTheme) {
		_designTheme = designTheme;
	}

	/**
	 * Talletix checks only for STATIC: it then schedules a timer that dismisses the ribbon after
	 * 8000 ms. Any other value makes the popup outside-touchable with no timer.
	 */
	public void setRibbonPersistence(int ribbonPersistence){
		_ribbonPersistence = ribbonPersistence;
	}

	public int getRibbonPersistence(){ 
		return _ribbonPersistence;
	}

}
