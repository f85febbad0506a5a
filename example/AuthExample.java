/*
 * Example: authenticates one light-app user and prints the result.
 * Arguments: type (ybg or ydxy), accessToken, uniqueCode, yyid.
 */

import com.daltefen.bean.AuthData;
import com.daltefen.bean.AuthResult;
import com.daltefen.service.auth.PlatformAuth;

public class AuthExample {
    public static void main(String[] args) throws Exception {
        // The command line puts type first, but auth takes it last, so args[0] is passed as the
        // fourth argument. Fewer than four arguments throw ArrayIndexOutOfBoundsException.
        AuthResult result = PlatformAuth.getInstance().auth(args[1], args[2], args[3], args[0]);
        System.out.println("isSuccess: " + result.isSuccess());
        AuthData data = result.getData();
        // A failed authentication gives null data, as the tests assert, so only isSuccess is
        // printed then.
        if (data != null) {
            System.out.println("userId: " + data.getUserId());
            System.out.println("userName: " + data.getUserName());
            System.out.println("userType: " + data.getUserType());
            System.out.println("xxdm: " + data.getXxdm());
            System.out.println("targetUrl: " + data.getTargetUrl());
        }
    }
}
