/*
 * Encrypts text with an RSA public key: getPublicKey decodes the Base64 X.509 key, and
 * publicEncrypt encrypts the UTF-8 bytes block by block and joins the ciphertext into one Base64
 * string without line breaks.
 */
package cn.vallevan.fscj.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** 用服务器给的 RSA 公钥（Base64 的 X.509 编码）加密：PKCS#1 填充，按密钥长度分段，密文整体 Base64 */
public class RSAUtils {

    public static RSAPublicKey getPublicKey(String publicKey) throws Exception {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static String publicEncrypt(String data, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        // PKCS#1 v1.5 padding uses 11 bytes per block, so a 1024-bit key takes 128 - 11 = 117
        // plain bytes; 300 bytes go as 117, 117 and 66, each giving 128 bytes of ciphertext.
        int block = publicKey.getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += block) {
            out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
