/*
 * Checks a server reply by passing the text from <MsgType> up to <RespMd5>, the digest text after
 * that tag, and the app secret to IdentifyApp.checkResponse. A result of 0 means the reply is
 * accepted.
 */
package mm.purchasesdk.common;

import mm.purchasesdk.fingerprint.IdentifyApp;

public class ResponseVerifier {
    public static Boolean verifyResponse(String mResp) {
        int resMd5Pos = mResp.indexOf("<RespMd5>");
        int resMd5PosEnd = mResp.indexOf("</RespMd5>");
        String resContent = mResp.substring(mResp.indexOf("<MsgType>"), resMd5Pos);
        // The offset +10-1 equals 9, the length of "<RespMd5>", so the digest starts just after
        // the opening tag. A missing tag makes indexOf return -1, and substring then throws.
        String resMd5 = mResp.substring(resMd5Pos + 10 - 1, resMd5PosEnd);
        if (IdentifyApp.checkResponse(resContent.getBytes(), resMd5.getBytes(), SdkContext.getAppSecret().getBytes()) != 0) {
            return false;
        }
        return true;
    }
}
