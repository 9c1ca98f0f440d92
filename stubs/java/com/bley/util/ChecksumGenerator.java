// Stands in for com.bley.util.ChecksumGenerator of the maker's helper library (not served): one MD5 checksum over streams.
package com.bley.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

public class ChecksumGenerator {

    public String generateChecksums(List streams) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        for (Iterator it = streams.iterator(); it.hasNext();) {
            InputStream in = (InputStream) it.next();
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        }
        StringBuilder hex = new StringBuilder();
        byte[] sum = digest.digest();
        for (int i = 0; i < sum.length; i++) {
            hex.append(String.format("%02x", sum[i] & 0xff));
        }
        return hex.toString();
    }
}
