/*
 * Tests that getSealInfo returns the added seals as XML, RC4-encrypted and Base64-encoded in a
 * custom alphabet, and that it empties the activity's seal list afterwards. The helper reverses
 * both steps so each test can assert on plain XML.
 */
package com.almetix.iapppdf.company.imagecontrol;

import static org.junit.Assert.assertTrue;

import com.almetix.iapppdf.ui.viewer.IAppPDFActivity;

import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PDFEditManagerTest {

    @Test
    public void getSealInfoGivesTheSealXmlEncryptedAndEncodedAndClearsTheSeals() {
        // A Robolectric activity supplies the intent and controller that PDFEditManager needs.
        IAppPDFActivity activity = Robolectric.buildActivity(IAppPDFActivity.class).create().get();
        KGSealInfo seal = new KGSealInfo();
        seal.setPageno(2);
        seal.setLeft(10);
        seal.setTop(20);
        seal.setRight(110);
        seal.setBottom(70);
        seal.setBatchID("B1");
        seal.setWidth(100);
        seal.setHeight(50);
        activity.setSealInfo(seal);

        String xml = sealXml(activity);
        // Coordinates come out as decimals, so 10 becomes 10.0, while width and height stay whole
        // numbers. endsWith ignores anything before the Signature element.
        assertTrue(xml, xml.endsWith("<Signature><Item><page>2</page><left>10.0</left><top>20.0</top>"
                + "<right>110.0</right><bottom>70.0</bottom><BatchID>B1</BatchID><height>50</height><width>100</width></Item></Signature>"));
        assertTrue(activity.getSealInfos().isEmpty());
    }

    @Test
    public void aSealWithoutBatchIdHasAnEmptyOne() {
        IAppPDFActivity activity = Robolectric.buildActivity(IAppPDFActivity.class).create().get();
        KGSealInfo seal = new KGSealInfo();
        seal.setPageno(1);
        activity.setSealInfo(seal);
        String xml = sealXml(activity);
        // An unset batch id still produces the element, with empty content.
        assertTrue(xml, xml.endsWith("<BatchID></BatchID></Item></Signature>"));
    }

    /** getSealInfo decrypted: the code's table is the standard one with '@', '*' and the pad '-' in place of '+', '/', '='. */
    private static String sealXml(IAppPDFActivity activity) {
        String sealInfo = new PDFEditManager(activity.getIntent(), activity, activity.getController()).getSealInfo();
        // The character swaps undo the custom alphabet before the standard decoder runs.
        byte[] cipher = Base64.getDecoder().decode(sealInfo.replace('@', '+').replace('*', '/').replace('-', '='));
        byte[] xml = new byte[cipher.length];
        RC4Engine rc4 = new RC4Engine();
        // RC4 is a symmetric stream cipher, so initialising it for decryption with the same key
        // reverses the encryption.
        rc4.init(false, new KeyParameter("YOUR_SEAL_INFO_KEY".getBytes()));
        rc4.processBytes(cipher, 0, cipher.length, xml, 0);
        return new String(xml);
    }
}
