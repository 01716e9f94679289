package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * The text files of one watch language, file name to content, in sending order.
 */
public class LanguageEntity implements Serializable {
    public String language;
    public LinkedHashMap<String, String> file;
}
