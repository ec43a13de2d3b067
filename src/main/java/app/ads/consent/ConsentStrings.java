package app.ads.consent;

import quanovex.biz.happyfruits.R;

/**
 * String ids of the consent retry dialog ConsentFlowCallback shows; dialogMessage takes
 * messageArgument's text as its one argument.
 */
public abstract class ConsentStrings {
    public static final int dialogTitle = R.string.consent_dialog_title;
    public static final int dialogMessage = R.string.consent_dialog_message;
    /**
     * AdsManagerTest checks that the shown retry message contains this string's text.
     */
    public static final int messageArgument = R.string.consent_message_argument;
    public static final int retryButton = R.string.consent_retry_button;
    public static final int cancelButton = R.string.consent_cancel_button;
}
