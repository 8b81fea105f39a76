/*
 * Holds seven page layout identifiers as public constants, fixed once in the static initializer so
 * every reader sees the same values.
 */
package com.google.android.gms.ads.layout;

public final class AdLayoutIds
{
    public static final int pageLayout1;
    public static final int pageLayout2;
    public static final int pageLayout3;
    public static final int pageLayout4;
    public static final int pageLayout5;
    public static final int pageLayout6;
    public static final int pageLayout7;
    
    static {
    	// The seven values are consecutive, each one more than the one before.
    	pageLayout1 = 2131427337;
        pageLayout2 = 2131427338;
        pageLayout3 = 2131427339;
        pageLayout4 = 2131427340;
        pageLayout5 = 2131427341;
        pageLayout6 = 2131427342;
        pageLayout7 = 2131427343;
    }
}
