package com.fenlatec.zh.chat.bean;

import lombok.Data;

/**
 * The extra element every outgoing chat message carries as JSON: the intimacy between the two
 * users when it was sent.
 */
@Data
public class CustomMsg {
    /**
     * Kept as a double so fractional values are preserved.
     */
    private double intimacy;
}
