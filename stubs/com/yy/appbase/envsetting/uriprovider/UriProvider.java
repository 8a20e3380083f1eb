// Stand-in for the app's base library (com.yy.appbase, not part of this module): UriProvider.
package com.yy.appbase.envsetting.uriprovider;

/** Addresses of the app's web pages. */
public final class UriProvider {
    public static String getTenorReportConfig() {
        return "https://www.ihago.net/a/tenor-report/index.html";
    }

    public static String getRulesAndPolicies(String from) {
        return "https://www.ihago.net/a/rules-policies/index.html?from=" + from;
    }
}
