/*
 * Produces a hex digest of an installed package's signing certificate. getSignatureHash takes the
 * package's signatures from getPackageSignatures and hashes the first one with getSignatureDigest.
 * Failures come back as null or as a marker string, not as exceptions.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtils {
    
    public static final String SHA1_ALGORITHM = "SHA1";
    
    
    public static String getSignatureDigest(Signature signature, String digestAlgorithm) {
        
        byte[] signatureBytes = signature.toByteArray();
        // Returned unchanged when digestAlgorithm is not available.
        String hexDigest = "error!";
        try {
            MessageDigest sha1 = MessageDigest.getInstance(digestAlgorithm);
            if (sha1 != null) {
                byte[] digest = sha1.digest(signatureBytes);
                
                // Two lowercase hex digits per byte, zero-padded.
                StringBuilder hexString = new StringBuilder();
                for (byte digestByte : digest) {
                    // Adding 0x100 forces three hex digits so that substring(1,3) keeps two: byte
                    // 0x0A gives "10a" then "0a", and byte -1 gives "1ff" then "ff".
                    hexString.append(Integer.toHexString(0x0100 + (digestByte & 0x00FF)).substring(1, 3));
                }
                hexDigest = hexString.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexDigest;
    }
    
    
    public static Signature[] getPackageSignatures(Context context, String pkg) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    public static String getSignatureHash(Context context, String pkg, String digestAlgorithm) {
        Signature[] signatures = getPackageSignatures(context, pkg);
        if (signatures == null) {
            return null;
        }
        // Only the first signature is hashed, and only when digestAlgorithm equals "SHA1" exactly.
        // Any other name, or an empty array, returns null.
        for (Signature signature : signatures) {
            if (SHA1_ALGORITHM.equals(digestAlgorithm)) {
                return getSignatureDigest(signature, SHA1_ALGORITHM);
            }
        }
        return null;
    }
    
}
