package com.fenlatec.zh.bean.msg;

import com.fenlatec.zh.bean.ChumBean;

import java.util.List;

/**
 * Holds the res of the friends reply (message/getFriends): the user's "恋人", one ChumBean each.
 */
public class ChumResult {

    public static class Res {
        private List<ChumBean> list;

        public List<ChumBean> getList() {
            return list;
        }

        /**
         * The list is stored as given, not copied, so later changes show through getList.
         */
        public void setList(List<ChumBean> list) {
            this.list = list;
        }
    }
}
