/*
 * Encrypts a string with RSA and PKCS#1 v1.5 padding under a public key embedded as Base64 X.509
 * data. The ciphertext is returned as Base64 text, and the key is parsed again on every call.
 */
package app.game.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static String encrypt(String msg) throws Exception {
        // 公钥
        byte[] content = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPbvCYrCAxwVG7X3+TjnCIcpvX7tbKXdZk1/bvtBMy09vZYfsv/mw99aQISdpe4IFA/M0NetlicXfsEDemEDfL0/tIkuBIyxDeUYupYIcH7B7RBDbCdRkUnEcsCPvdxbhk+pdTO4VchLzS0i5jKSlxNB0w48sn2GD7bDdD6CUGNwIDAQAB", Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(content);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey mPublicKey = kf.generatePublic(keySpec);


        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
        // PKCS#1 padding uses 11 bytes of each block, so a message longer than the key size in
        // bytes minus 11 makes doFinal throw.
        byte[] result = cipher.doFinal(msg.getBytes());
        // Base64.DEFAULT, unlike NO_WRAP, inserts line breaks into long output.
        return Base64.encodeToString(result, Base64.DEFAULT);
    }
}
