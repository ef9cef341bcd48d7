/*
 * Groups user tags into two lists: hobby and personality.
 */
package com.fenlatec.zh.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class UserTagData {
    private List<UserTag> hobby;
    private List<UserTag> personality;



}
