package com.fenlatec.zh.utils.face;

import lombok.Data;

/**
 * Gets the face verification sign from the server; for now it holds only the reply bean.
 */
public class SignUseCase {

    public static class SignResponce {

        @Data
        public static class SignRes {
            private String sign;
            private String nonce;
        }
    }
}
