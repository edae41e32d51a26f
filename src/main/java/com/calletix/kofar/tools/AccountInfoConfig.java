/*
 * Process-wide static holder for an empty base URL and a shared AccountInfo, which stays null
 * until other code assigns it.
 */
package com.calletix.kofar.tools;

import com.calletix.kofar.bean.AccountInfo;

public class AccountInfoConfig {
    public static final String BASE_URL = "";
    public static AccountInfo accountInfo = null;
}
