package com.fenlatec.zh.bean.home;

import lombok.Data;

/**
 * The home filter posted on the EventBus: sex and identification (9 means any), or a keyword,
 * which when not empty asks for a search instead.
 */
@Data
public class HomeFilter {
    /**
     * The only constructor overwrites both defaults, so pass 9 explicitly to mean any.
     */
    private int sex = 9;
    private int identification = 9;
    private String keyword;

    public HomeFilter(int sex, int identification, String keyword) {
        this.sex = sex;
        this.identification = identification;
        this.keyword = keyword;
    }
}
