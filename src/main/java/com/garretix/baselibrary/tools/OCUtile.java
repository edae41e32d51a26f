/*
 * Builds a signed request URL for an asset path by signing the caller's key and the current time
 * in milliseconds with a secret key via SHA-256, then appending all three as a query string.
 * getUrl drives the flow, generateSignature hashes the sorted parameters plus the secret, and
 * bytes2Hex turns the digest into lowercase hex.
 */
package com.garretix.baselibrary.tools;

import android.os.Environment;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OCUtile {
    /**
     * Computed once at class load from the external storage root, and ends in a separator so a
     * file name can be appended.
     */
    public static String dirPath= Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "PvsZ" + File.separator + "/";
    private static final String OCKey = "ocKey";
    private static final String TimeStamp = "timestamp";
    private static final String Signature = "signature";

    public static String getUrl(String url,String ocKey,String secretKey,String value){
        TreeMap<String, String> params = new TreeMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put(OCKey, ocKey);
        params.put(TimeStamp, timeStamp);
        // The signature is computed before it is added, so it covers only ocKey and timestamp. The
        // TreeMap keeps keys sorted, so the query reads ocKey, signature, timestamp.
        params.put(Signature, generateSignature(params,secretKey));
        return addQueryParamToUrl(params, url+"/assetslibrary/"+value);
    }

    /**
     * 把参数拼接为 url 的查询串（每个参数后都带 &）
     */
    private static String addQueryParamToUrl(Map<String, String> params, String url) {
        String param = new String();
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();
        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next();
            String value =params.get(key);
            // For example, the map {ocKey=K, timestamp=T} gives ocKey=K&timestamp=T&.
            param += key + "=" + value+"&";
        }

        return url+"?"+param;
    }



    // sign生成
    private static String generateSignature(
            TreeMap<String, String> params,String secretKey) {
        Set<String> keys = params.keySet();
        Iterator<String> iterator = keys.iterator();

        String preEncodeStr = new String();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.get(key);
            // Keys arrive in sorted order, so ocKey=K and timestamp=T yield ocKeyKtimestampT
            // before the secret is appended.
            preEncodeStr += (key + value);
        }

        preEncodeStr += secretKey;

        return sha256Hex(preEncodeStr);
    }

    /**
     *  SHA-256 摘要，返回十六进制字符串
     */
    private static String sha256Hex(String str) {
        byte[] hashBytes = str.getBytes(Charset.forName("UTF-8"));
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(hashBytes);
            return bytes2Hex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string if SHA-256 is unavailable, and that empty string then
            // becomes the signature value.
            return "";
        }
    }


    /**
     *  字节数组转十六进制字符串
     */
    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes ff and not a
            // sign-extended value. Single-digit results such as a are padded to 0a, keeping two
            // characters per byte.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
