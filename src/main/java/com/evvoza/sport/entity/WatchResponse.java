package com.evvoza.sport.entity;

import java.util.Map;

/**
 * One watch face of the store. name and describe are keyed by language ("en" always present);
 * size is in KB; resource is the URL of the face's zip file.
 */
public class WatchResponse {
    private int id;
    private String watchId;
    private Map<String, String> name;
    private Map<String, String> describe;
    private int size;
    private int downloadNum;
    private String preview;
    private String resource;

    public int getId() {
        return id;
    }

    public String getWatchId() {
        return watchId;
    }

    public Map<String, String> getName() {
        return name;
    }

    public Map<String, String> getDescribe() {
        return describe;
    }

    public int getSize() {
        return size;
    }

    public int getDownloadNum() {
        return downloadNum;
    }

    public String getPreview() {
        return preview;
    }

    public String getResource() {
        return resource;
    }
}
