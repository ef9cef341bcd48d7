package com.fenlatec.zh.bean.home;

import java.util.List;

import lombok.Data;

/**
 * Visitor list reply: the envelope, its res with the visitor count and the visitors, and one
 * visitor.
 */
@Data
public class Footprint {
    private String code;
    private Res res;

    @Data
    public static class Res {
        private int count;
        private List<Foot> list;
    }

    @Data
    public static class Foot {
        private int id;
        private String nickName;
        private String handImg;
        private long seeTime;
        private int num;
    }
}
