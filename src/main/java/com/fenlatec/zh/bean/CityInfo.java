package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * Reply of the ip-location lookup (no envelope): where the device's ip is.
 */
@Data
public class CityInfo {
    private String province;
    private String city;
    private String organization;
    private String ip;
}
