/*
 * Serializable bundle of car and gift lists, each paired with a string URI field.
 */
package com.fenlatec.zh.bean.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftData implements Serializable {
    private List<Car> cars;
    private String caruri;
    private List<Gift> gifts;
    private String gifturi;
}
