// Stand-in for the app's social platform library (not part of this module): a platform sign-in.
package com.yy.socialplatformbase.data;

public class LoginSuccessResult {
    public String token;
    public String userId;
}
