/*
 * Checks that the signing certificates of an APK, an open JarFile or an installed package form
 * valid chains that each end in a self-signed certificate, and reports the outcome as one of the
 * integer codes below. The APK and JarFile paths read every non-META-INF entry so the jar verifier
 * attaches certificates, and they require every entry to carry the same set. The package path
 * converts PackageManager signatures to X.509. All three then call verifyChain, which splits the
 * flat array into issuer-linked runs and passes each run to verifyAChain, stopping at the first
 * non-OK code.
 */
package com.qihoo360.common.utils;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 签名链检测
 *  该检测器提供针对APK进行签名链进行检测功能。
 *
 */
public class CertChainVerify {

    private static final String TAG = "CertChainVerify";

    //检测返回码
    /** 检测通过**/
    public static final int CHNERR_OK                   = 0; //pass
    /**非法参数，需要检测的遍历为NULL或为空**/
    public static final int CHNERR_INVARG               = -1; //invalid argument
    /**签名项中有非法的X509证书**/    
    public static final int CHNERR_CERT                 = -2; //invalid certificates
    /**非法的公钥**/
    public static final int CHNERR_INVKEY               = -3; //invalid public key
    /**不支持的签名算法**/
    public static final int CHNERR_NOALGO               = -4; //signature algorithm not available
    /**JCE库文件不存在**/
    public static final int CHNERR_NOPROV               = -5; //JCE provider not available
    /**签名项存在非法的签名**/
    public static final int CHNERR_SIGN                 = -6; //invalid sign
    /**签名链顶层证书不是自签名证书**/
    public static final int CHNERR_ROOT                 = -7;
    /**非法的签名链**/
    public static final int CHNERR_CHAIN                = -8; 
    
    /**
     * 
     * 检测APK文件签名链
     * 
     *
     * @param apk  APK文件名称
     *
     * @return 参考检测返回码说明.
     *
     */
    static public int verifyApk(String apk) {
        // A null chain covers an unreadable file, an unsigned entry and entries signed by
        // differing sets, and all of these are reported as CHNERR_CERT.
        Certificate[] certs = getCertChain(apk);
        if (certs == null)
            return CHNERR_CERT;
        return verifyChain(certs);
    }

    /**
     * 
     * 检测APK文件签名链
     * 
     *
     * @param jf  Jar file描述结构
     *
     * @return 参考检测返回码说明.
     *
     */
    static public int verifyJarFile(JarFile jf) {
        Certificate[] certs = getCertChain(jf);
        if (certs == null)
            return CHNERR_CERT;
        return verifyChain(certs);
    }

    /**
     * 
     * 检测已安装APK文件包签名链
     * 
     *
     * @param ctx Android Context结构
     * @param pkgName 包名称(全名称)
     *
     * @return 参考检测返回码说明.
     *
     */
    static public int verifyPackage(android.content.Context ctx, String pkgName) {
        // The default stays CHNERR_INVARG, so an unknown package name yields -1 rather than a
        // certificate error.
        int ret = CHNERR_INVARG;
        try {
            android.content.pm.PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(pkgName, android.content.pm.PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] signs = pi.signatures;
            ret = verifySignature(signs);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * 
     * 获取签名项中的证书链信息
     * 
     *
     * @param jf Jar File结构.
     *
     * @return 证书链信息.(如果该结构中没有签名项或者签名项中没有证书链信息则返回NULL)
     *
     */
    static public Certificate[] getCertChain(JarFile jf) {
        Certificate[] resultCertificateChain = null;
        InputStream is = null;
        try{
            Enumeration<JarEntry> entries = jf.entries();
            while (entries.hasMoreElements()) {
                JarEntry ze = entries.nextElement();
                if (ze.isDirectory())
                    continue;
                String name = ze.getName();
                // Entries under META-INF hold the signature files themselves and carry no
                // certificates of their own, so they would wrongly empty the result.
                if (name.startsWith("META-INF/"))
                    continue;

                // Read in each jar entry. A security provider will check
                // that each entry is verified as we take its content.
                byte[] b = new byte[4096];
                is = jf.getInputStream(ze);
                // The entry must be read to its end, because JarEntry.getCertificates only returns
                // certificates after that, and a digest mismatch surfaces here as an exception.
                while ((is.read(b, 0, b.length)) != -1) {
                    // ignore
                }
                is.close();
                is = null;
                Certificate[] certs = ze.getCertificates();
                // A single unsigned entry makes the whole jar count as unsigned.
                if (certs == null || certs.length == 0) {
                    resultCertificateChain = null;
                    break;
                }
                // The first signed entry sets the reference chain, and every later entry must
                // carry the same set of certificates.
                if (resultCertificateChain == null) {
                    resultCertificateChain = certs;
                } else if (!sameCerts(resultCertificateChain, certs)) {
                    resultCertificateChain = null;
                    break;
                }
            }
        } catch (Throwable tr){
            // Throwable also catches the SecurityException a tampered entry raises during reading,
            // so any failure returns null.
            resultCertificateChain = null;
        } finally {
            // The stream is still non-null only if an exception interrupted a read.
            if (is != null)
                try {
                    is.close();
                } catch (Exception e){
                }
        }
        return resultCertificateChain;
    }

    /**
     * Compares the arrays as sets, ignoring order, so [A,B] equals [B,A]. The length check keeps
     * [A,A] from matching [A] once duplicates collapse in the set.
     */
    private static boolean sameCerts(Certificate[] a, Certificate[] b) {
        return a.length == b.length
                && new HashSet<Certificate>(Arrays.asList(a)).equals(
                        new HashSet<Certificate>(Arrays.asList(b)));
    }
    
    /**
     * 
     * 获取签名项中的证书链信息
     * 
     *
     * @param path Apk file path
     *
     * @return 证书链信息.(如果该结构中没有签名项或者签名项中没有证书链信息则返回NULL)
     *
     */
    static public Certificate[] getCertChain(String path) {
        Certificate[] rc = null;
        JarFile jf = null;
        try {
            // Opening by path uses JarFile's default verification, which getCertChain(JarFile)
            // relies on.
            jf = new JarFile(path);
            rc = getCertChain(jf);
        } catch (Throwable tr) {
            rc = null;
        } finally {
            if (jf != null)
                try {
                    jf.close();
                } catch (Exception ex) {}
        }
        return rc;
    }

    /**
     * 
     * Signature签名项类型转换X509证书
     * 
     *
     * @param sign API提供Signature结构.
     *
     * @return X509Certificate.
     *
     */
    static X509Certificate toX509(android.content.pm.Signature sign){
        // The bytes are the encoded certificate, and a parse failure returns null, which callers
        // map to CHNERR_CERT.
        byte[] certbytes = sign.toByteArray();
        InputStream is = new ByteArrayInputStream(certbytes);
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            cert = (X509Certificate)cf.generateCertificate(is);
        } catch (CertificateException e) {
        }
        return cert;
    }

    /**
     * 
     * 输出签名信息.
     * 
     * @param sign API提供Signature结构.
     * 
     */
    static void printSignature(android.content.pm.Signature sign){
        X509Certificate cert = toX509(sign);
        printCert(cert);
    }

    /**
     * 
     * 输出证书项信息.
     * 
     * @param cert API提供X509Certificate结构.
     * 
     */
    static void printCert(X509Certificate cert){
        // The guard is needed because toX509 returns null for unparseable bytes.
        if (cert != null) {
            Log.i(TAG, "subject:"+cert.getSubjectDN());
            Log.i(TAG, "Issuer:"+cert.getIssuerDN());
            Log.i(TAG, "Serail:"+cert.getSerialNumber());
        }
    }
    
    /**
     * 
     * 获取一个完整的签名链
     * 
     * @param certs 证书链
     *     @param start 开始编号
     *  
     * @return 签名链.
     * 
     */
    static X509Certificate[] getAChain(Certificate[] certs, int start) {
        X509Certificate[] x509; 
        // A start past the end gives null, but verifyChain only calls this method with start below
        // the length.
        if (start > (certs.length-1))
        	return null;
        int end = start;
        // The run grows while the next certificate's subject equals the current one's issuer. For
        // [leaf, intermediate, root, other], where each of the first three is issued by the next
        // but other's subject differs from root's issuer, end stops at 2. The casts throw for any
        // non-X.509 certificate.
        while (end < (certs.length - 1)) {
        	X509Certificate sub = (X509Certificate)certs[end + 1];
        	X509Certificate top = (X509Certificate)certs[end];
        	
        	if (sub.getSubjectDN().equals(top.getIssuerDN()))
        		end++;
        	else
        		break;
        }
        // size is at least 1, so verifyChain always advances.
        int size = end - start + 1;
        x509 = new X509Certificate[size];
        for (int i = 0; i < size; i++)
        	x509[i] = (X509Certificate)certs[start+i];
        return x509;
    }
    
    /**
     * 
     * 检测签名链.
     * 
     * @param certs 原始证书链.
     *
     * @return 参考检测返回码说明.
     * 
     */
    static public int verifyChain(Certificate[] certs) {
        int rc = CHNERR_OK;
        int at = 0;
        // Continuing the example, the first run covers indexes 0 to 2, at becomes 3, and other is
        // checked alone. A lone certificate only has to be currently valid and self-signed. An
        // empty array skips the loop and returns CHNERR_OK.
        while (at < certs.length) {
            X509Certificate[] achain = getAChain(certs, at);
        	rc = verifyAChain(achain);
        	if (rc != CHNERR_OK) 
        		break;
        	at += achain.length;
        }
        return rc;
    }
    
    /**
     * 
     * 检测签名链.
     * 
     * @param certs 原始证书链.
     *
     * @return 参考检测返回码说明.
     * 
     */
    static int verifyAChain(X509Certificate[] certs) {
        int rc = CHNERR_OK;
        if (certs == null || certs.length == 0){
            rc = CHNERR_INVARG;
        } else {                
            // For each adjacent pair, both validity periods are checked against the current time.
            // Then the lower certificate's signature is verified with the higher one's public key.
            // A SignatureException means the link fails, which is reported as CHNERR_CHAIN.
            for (int i = 0; i < certs.length-1; i++) {
                X509Certificate cert = certs[i];
                X509Certificate higher = certs[i+1];
                try {
                    cert.checkValidity();
                    higher.checkValidity();
                } catch (CertificateException e){
                	rc = CHNERR_CERT;
                    break;
                }
                try {
                    cert.verify(higher.getPublicKey());
                } catch (InvalidKeyException e){
                    rc = CHNERR_INVKEY;
                    break;
                } catch (CertificateException e){
                    rc = CHNERR_CERT;
                    break;
                } catch (NoSuchAlgorithmException e){
                    rc = CHNERR_NOALGO;
                    break;
                } catch (NoSuchProviderException e){
                    rc = CHNERR_NOPROV;
                    break;
                }catch (SignatureException e){
                	rc = CHNERR_CHAIN;
                	break;
                }
            }
            if (rc == CHNERR_OK) {
	            // The top certificate is checked separately, because the pair loop never checks a
	            // run of length one, and it must also verify under its own key.
	            X509Certificate ca = certs[certs.length-1];
	            try {
	                ca.checkValidity();
	                // isSelfSigned returns false only for a bad signature or key. Its other
	                // exceptions land in the catches below.
	                if (!isSelfSigned(ca)) {
	                	rc = CHNERR_ROOT;
	                }
	            } catch (CertificateException e){
	                rc = CHNERR_CERT;
	            } catch (NoSuchAlgorithmException e){
	                rc = CHNERR_NOALGO;
	            } catch (NoSuchProviderException e){
	                rc = CHNERR_NOPROV;
	            }
            }
        }
        return rc;
	}
    
    /**
     * 
     * 检测一个签名.
     * 
     * @param signs API提供Signature结构.
     *
     * @return 参考检测返回码说明.
     * 
     */
    static public int verifySignature(android.content.pm.Signature[] signs) {
        int rc = CHNERR_OK;
        // The array has one slot per signature. The loop breaks on the first unparseable one, so a
        // partly filled array never reaches verifyChain.
        X509Certificate[] certs = new X509Certificate[signs.length];
        int at = 0;
        for (android.content.pm.Signature sign : signs) {
        	X509Certificate cert = toX509(sign);
            if (cert == null){
            	rc = CHNERR_CERT;
            	break;
            } 
            certs[at++] = cert;
        }

        if (rc == CHNERR_OK)
        	rc = verifyChain(certs);
        return rc;
    }

    /** 
     * 简单标识该证书项是否为签名顶层证书（用自身公钥验证签名）
     * 
     * @return  True: 证书是一个签名根证书，False: 不是一个根证书 
     */
    public static boolean isSelfSigned(X509Certificate cert)
        throws CertificateException, NoSuchAlgorithmException, 
        NoSuchProviderException {
        try {
            // A certificate counts as self-signed when its signature verifies with its own public
            // key. An algorithm or provider failure propagates to the caller instead of returning
            // false.
            cert.verify(cert.getPublicKey());
            return true;
        } catch (SignatureException sigEx) {
            return false;
        } catch (InvalidKeyException keyEx) {
            return false;
        }
    }

}
