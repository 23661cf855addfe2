/*
 * Reads a sign certificate from DER once in the constructor and keeps the fields taken from it as
 * strings. The encryption certificate is not parsed but re-encoded to Base64 as given. After
 * construction every value is fixed.
 */
package com.branerio.sdk.facesign.model;

import android.util.Base64;

import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A double certificate kept on the device: what is read from its sign certificate (DER), and
 * its encryption certificate as Base64.
 */
public class GdcaCertModel {

    private final String certSerialNumber;
    private final String certName;
    private final String personName;
    private final String certIssuerName;
    private final String startDate;
    private final String endDate;
    private final String certNotBefore;
    private final String certNotAfter;
    private final String certType;
    private final String encryptCert;

    public GdcaCertModel(byte[] signCert, byte[] encCert, int certType) throws IOException {
        // Throws IOException when the bytes are not a certificate.
        X509CertificateHolder c = new X509CertificateHolder(signCert);
        // Uses the device's default time zone for the two formatted dates.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Hex upper case without padding: serial 0x1a2b gives "1A2B".
        certSerialNumber = c.getSerialNumber().toString(16).toUpperCase(Locale.ROOT);
        certName = c.getSubject().toString();
        // Takes the first CN of the subject, so the subject must have one.
        personName = IETFUtils.valueToString(c.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue());
        certIssuerName = c.getIssuer().toString();
        // Milliseconds since the epoch from Date.getTime.
        startDate = String.valueOf(c.getNotBefore().getTime());
        endDate = String.valueOf(c.getNotAfter().getTime());
        certNotBefore = f.format(c.getNotBefore());
        certNotAfter = f.format(c.getNotAfter());
        this.certType = String.valueOf(certType);
        // One unwrapped Base64 line of the enc file's bytes.
        encryptCert = Base64.encodeToString(encCert, Base64.NO_WRAP);
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    /** The serial of the sign certificate, the one that signHash signs with. */
    public String getSignCertSerial() {
        return certSerialNumber;
    }

    public String getCertName() {
        return certName;
    }

    public String getPersonName() {
        return personName;
    }

    public String getCertIssuerName() {
        return certIssuerName;
    }

    /** Milliseconds, as text. */
    public String getStartDate() {
        return startDate;
    }

    /** Milliseconds, as text. */
    public String getEndDate() {
        return endDate;
    }

    public String getCertNotBefore() {
        return certNotBefore;
    }

    public String getCertNotAfter() {
        return certNotAfter;
    }

    public String getCertType() {
        return certType;
    }

    public String getEncryptCert() {
        return encryptCert;
    }
}
