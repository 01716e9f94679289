/*
 * Checks for a newer app build. The constructor reads the installed versionCode, then
 * synchronously fetches an XML version document over HTTP and parses the server version code,
 * version name, APK address and four localized descriptions into fields. checkUpdateInfo compares
 * the two version codes, and the getters expose the parsed values. Because the fetch happens
 * during construction, the getters return null for anything the fetch or parse failed to deliver.
 */
package com.evvoza.sport.ProductNeed.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 软件更新
 */

public class AutoUpdate {
    private final String TAG = AutoUpdate.class.getSimpleName();
    private String mZhDecription;
    private String mEnDecription;
    private String mJaDecription;
    private String mRuDecription;
    private String mServerApkUrl;
    /**
     * -1 marks an unknown version. The local value stays -1 if the package lookup fails, and the
     * server value stays -1 if the fetch or parse fails.
     */
    private int mLocalVersion = -1;
    public int mServerVersion = -1;
    private String mVersionName;
    private static final String mUrl = "https://update-server.example:8080/User/ver/version_app.xml";

    public AutoUpdate(Context appContext) {
        try {
            PackageInfo pinfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            mLocalVersion = pinfo.versionCode;
            // Runs only after the local version has been read. If getPackageInfo throws
            // NameNotFoundException, the server is never contacted and both codes stay -1.
            getServerInfos();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Reports an update only when the server code is positive and above the local one. For
     * example, local 12 and server 13 give true, while equal codes or a failed fetch (server -1)
     * give false.
     */
    public boolean checkUpdateInfo() {
        boolean isUpdateInfo = false;
        if (mServerVersion > 0 && mLocalVersion < mServerVersion) {
            isUpdateInfo = true;
        }
        return isUpdateInfo;
    }


    /**
     * 中文描述
     */
    public String getmZhDecription() {
        return mZhDecription;
    }

    public void setmZhDecription(String mZhDecription) {
        this.mZhDecription = mZhDecription;
    }

    /**
     * 获取英文描述
     */
    public String getmEnDecription() {
        return mEnDecription;
    }

    /**
     * 获取日文描述
     */
    public String getmJaDecription() {
        return mJaDecription;
    }

    /**
     * 获取俄文描述
     */
    public String getmRuDecription() {
        return mRuDecription;
    }

    public String getServerApkUrl() {
        return mServerApkUrl;
    }

    public String getVersionName(){
        return this.mVersionName;
    }

    /**
     * Connects with a 10 s connect timeout and a 2 s read timeout, and returns null instead of
     * throwing when connecting fails with an IOException.
     */
    public HttpURLConnection getHttpURLConnection(URL url) {
        try {
            HttpURLConnection connect = (HttpURLConnection) url.openConnection();
            connect.setConnectTimeout(10000);
            connect.setReadTimeout(2000);
            connect.connect();
            return connect;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 服务器端的版本名和版本号
     */
    private void getServerInfos() {
        HttpURLConnection connect = null;
        InputStream in = null;
        try {
            URL url = new URL(mUrl);
            // Any failure from here on, including a connection that could not be opened, falls
            // into the empty catch below.
            connect = getHttpURLConnection(url);
            in = connect.getInputStream();
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 不展开实体引用
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(in);
            // versionCode is parsed first. If that tag is missing, getValByTagName returns null,
            // parseInt throws, and none of the later fields are set. If it parses, each later tag
            // that is absent simply leaves its field null.
            mServerVersion = Integer.parseInt(getValByTagName(document, "versionCode"));
            mServerApkUrl = getValByTagName(document, "versionApk");
            mVersionName = getValByTagName(document, "versionName");
            //版本信息
            mZhDecription = getValByTagName(document, "versionDescription");
            //英文
            mEnDecription = getValByTagName(document, "versionDescriptionEn");
            //日文
            mJaDecription = getValByTagName(document, "versionDescriptionJa");
            //俄文
            mRuDecription = getValByTagName(document, "versionDescriptionRu");
            in.close();
        } catch (Exception e) {
        } finally {
            // The finally block closes the stream and disconnects on every path, including after
            // an exception.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connect != null) {
                connect.disconnect();
            }
        }
    }

    /**
     * Returns the value of the first child node of the first element with the given tag, searching
     * the whole document; for example, <versionName>2.1</versionName> yields "2.1". A missing tag
     * or an empty element yields null, and so does a first child that is itself an element,
     * because element nodes have a null node value.
     */
    public static String getValByTagName(Document doc, String Tag) {
        NodeList nl = doc.getElementsByTagName(Tag);// 得到相同标记名节点集合
        if (nl.getLength() > 0) {
            Node n = nl.item(0).getFirstChild();// 得到第一个值
            if (n != null)
                return n.getNodeValue();
            else
                return null;
        } else
            return null;
    }
}
