package com.telsaria.babyanimal;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdsUtil {

    /**
     * Ads are allowed from R.string.adOrComment_allowed_date on; dates in "yyyy/MM/dd" order the
     * same as their strings.
     */
    public static boolean isAdsAllowed(Context context) {
        // Uses the default time zone, so ads switch on at local midnight; the resource must keep
        // the zero-padded yyyy/MM/dd form.
        String allowedDate = context.getResources().getString(R.string.adOrComment_allowed_date);
        String todayDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        return todayDate.compareTo(allowedDate) >= 0;
    }
}
