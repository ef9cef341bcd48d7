/*
 * Holds a text, an image url and a version, with fixed defaults.
 */
package com.fenlatec.zh.helper;

public class TextLinkMessage {

    String text = "欢迎加入云通信IM大家庭！";
    String url = "http://img.example/ship.png";
    int version = 0;
}
