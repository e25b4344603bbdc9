/*
 * Encrypts and decrypts strings with AES in CFB mode, using a key that computeAesKey builds at
 * call time. encrypt turns text bytes into Base64 ciphertext and decrypt reverses it. Both go
 * through the shared encryption method, which returns null instead of throwing when the cipher
 * fails.
 */
package com.tencent.game.util;

import android.util.Base64;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    private static final String TAG = "EncryptUtils";

    /**
     * These are the mode flags passed to encryption; any value other than MODE_ENCRYPTION is
     * treated as decryption.
     */
    private static final int MODE_ENCRYPTION = 1;   //AES 加密
    private static final int MODE_DECRYPTION = 2;

    /**
     *
     * @return string byte array
     */
    private static byte[] computeAesKey() {
        // Four byte fragments of lengths 4, 5, 4 and 3 are joined into one 16-byte array, the
        // length that both an AES-128 key and the CFB IV require.
        byte[][] byteArray = new byte[4][];
        byteArray[0] =  new byte[]{'K','E','Y','_'};
        byteArray[1] =  new byte[]{'P','L','A','C','E'};
        byteArray[2] =  new byte[]{'H','O','L','D'};
        byteArray[3] =  new byte[]{'E','R','!'};

        //相加后的总长度
        int sumLength = 0;
        for (int i = 0; i < byteArray.length; i++) {
            //对length进行重新赋值
            sumLength += byteArray[i].length;
        }

        byte[] result = new byte[sumLength];
        int index = 0;
        //将二维数组array转换为一维数组result,并返回
        for (int j = 0; j < byteArray.length; j++) {
            System.arraycopy(byteArray[j], 0, result, index, byteArray[j].length);
            index += byteArray[j].length;
        }
        return result;
    }

    /**
     * AES 加、解密
     *
     * @param mode     加密OR解密
     * @param original 原始输入数据
     */
    private static String encryption(int mode, byte[] original) {

        try {
            // CFB with NoPadding works as a stream mode, so the ciphertext is exactly as long as
            // the input and no block alignment is needed.
            Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
            byte[] byteSLat = computeAesKey();
            // The same 16 bytes serve as key and IV, so decrypting needs nothing beyond the Base64
            // text.
            cipher.init(mode == MODE_ENCRYPTION ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(byteSLat, "AES"),
                    new IvParameterSpec(byteSLat));

            // Encryption output is Base64 without line breaks; decryption builds a String from the
            // plain bytes with the platform default charset, matching getBytes in encrypt.
            return mode == MODE_ENCRYPTION ?
                    Base64.encodeToString(cipher.doFinal(original), Base64.NO_WRAP) :
                    new String(cipher.doFinal(original));

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException |
                InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            Log.e(TAG, "encryption failed... err: " + e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "encryption1 failed ...err: " + e.getMessage());
        }
        // This is reached only after a caught exception, so callers of encrypt and decrypt must
        // handle null.
        return null;
    }


    public static String encrypt(String encode) {
        return encryption(MODE_ENCRYPTION, encode.getBytes());
    }

    public static String decrypt(String decode) {
        // Base64.DEFAULT decoding also accepts the NO_WRAP output that encrypt produces.
        return encryption(MODE_DECRYPTION, Base64.decode(decode,Base64.DEFAULT));
    }

}
