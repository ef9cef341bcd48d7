package com.fenlatec.zh.bean;

import lombok.Data;

/**
 * A post shared into a chat: title is Base64 text, pic holds picture paths joined by "," or "|",
 * a video post has videoUrl and its preview picture videoZipPicUrl.
 */
@Data
public class ChatDynamic {
    private int userId;
    private String title;
    private String pic;
    private String videoUrl;
    private String videoZipPicUrl;
}
