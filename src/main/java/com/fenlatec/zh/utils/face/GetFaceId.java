package com.fenlatec.zh.utils.face;

import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

/**
 * Asks WeBank's getfaceid for the faceId of one verification: the order, the sign, and either the
 * name and ID number (ID card compare) or the photo to compare with (sourcePhotoStr, Base64).
 */
public class GetFaceId {

    /**
     * Sent as the JSON body, so a renamed field changes the request sent.
     */
    public static class GetFaceIdParam {
        public String webankAppId;
        public String orderNo;
        public String name;
        public String idNo;
        public String userId;
        public String sourcePhotoStr;
        /** "1" a clear photo, "2" a photo from the user's own pictures. */
        public String sourcePhotoType;
        public String version;
        public String sign;
    }

    public static class GetFaceIdResponse {
        /** "0" on success. */
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String orderNo;
        public String faceId;
    }

    public static void requestExec(WeOkHttp client, String url, GetFaceIdParam param,
                                   WeReq.Callback<GetFaceIdResponse> callback) {
        // The callback receives the body parsed into GetFaceIdResponse.
        client.post(url).bodyJson(param).execute(GetFaceIdResponse.class, callback);
    }
}
