// Stand-in for the app's backend (not the real service): request signing, access-token and JWT helpers.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Same algorithms and constants as the app's HMACSignature and CypherCryptoJS. */
final class Crypto {
    static final String ACCESS_ID = "customer_app";
    static final String HMAC_SECRET = "customer-app-hmac-secret";
    static final String TOKEN_PASSPHRASE = "customer-app-access-token";
    /** Server-side key for the HS256 JWTs it issues. */
    static final String JWT_SECRET = "stub-backend-jwt-secret";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {}

    /** "<ACCESS_ID>:<base64 HMAC-SHA256 of METHOD,content-type,/path,date>", path without leading slash. */
    static String sign(String method, String path, String contentType, String date) {
        String canonical = method.toUpperCase() + "," + contentType + ",/" + stripSlash(path) + "," + date;
        return ACCESS_ID + ":" + Base64.getEncoder().encodeToString(hmac(HMAC_SECRET, canonical));
    }

    static String stripSlash(String path) {
        int i = 0;
        while (i < path.length() && path.charAt(i) == '/') i++;
        return path.substring(i);
    }

    static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptoJS/OpenSSL format: Base64("Salted__" + salt + AES-256-CBC), EVP_BytesToKey(MD5). */
    static String encryptToken(String plain) {
        byte[] salt = new byte[8];
        RANDOM.nextBytes(salt);
        byte[] body = aes(Cipher.ENCRYPT_MODE, salt, plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + body.length];
        System.arraycopy("Salted__".getBytes(StandardCharsets.US_ASCII), 0, out, 0, 8);
        System.arraycopy(salt, 0, out, 8, 8);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /** Returns null when the value is not in that format or does not decrypt. */
    static String decryptToken(String value) {
        try {
            byte[] all = Base64.getDecoder().decode(value.trim());
            if (all.length < 32 || !new String(all, 0, 8, StandardCharsets.US_ASCII).equals("Salted__")) return null;
            byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOfRange(all, 8, 16), Arrays.copyOfRange(all, 16, all.length));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] aes(int mode, byte[] salt, byte[] data) {
        try {
            byte[] pass = TOKEN_PASSPHRASE.getBytes(StandardCharsets.UTF_8);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyIv = new byte[48];
            byte[] block = new byte[0];
            for (int n = 0; n < 48; n += block.length) {
                md5.reset();
                md5.update(block);
                md5.update(pass);
                md5.update(salt);
                block = md5.digest();
                System.arraycopy(block, 0, keyIv, n, Math.min(block.length, 48 - n));
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** HS256 JWT: base64url(header).base64url(payload).base64url(signature), no padding. */
    static String jwt(String payloadJson) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String head = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + enc.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8));
        return head + "." + enc.encodeToString(hmac(JWT_SECRET, head));
    }

    /** The payload JSON of a JWT this server signed, or null. */
    static String jwtPayload(String token) {
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) return null;
        String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(JWT_SECRET, parts[0] + "." + parts[1]));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        try {
            return new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String otpCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }
}
