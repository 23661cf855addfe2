/*
 * Checks that CertDetailActivity shows the certificate record passed as the bean extra. The start
 * and end dates are rewritten from year, month and day characters into hyphen-separated form.
 */
package com.caltevio.sign.mvp.activity.certdetail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.net.reposen.GetCertdownloadRecordResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertDetailActivityTest {

    @Test
    public void showsTheRecordWithItsDatesAsYearMonthDay() {
        GetCertdownloadRecordResult.ResponseObjBean bean = new GetCertdownloadRecordResult.ResponseObjBean();
        bean.setCert_Name("张伟");
        bean.setCert_Serial_Number("7A01");
        bean.setCert_Start_Time("2026年1月5日");
        bean.setCert_End_Time("2027年12月31日");
        // Download time is set as epoch milliseconds; it is not asserted.
        bean.setCert_Download_Time(String.valueOf(System.currentTimeMillis()));
        CertDetailActivity detail = Robolectric.buildActivity(CertDetailActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        assertEquals("张伟", text(detail, R.id.tv_cert_name));
        assertEquals("7A01", text(detail, R.id.tv_cert_code));
        // Traced: the year and month marks become hyphens and the trailing day mark is dropped,
        // with no zero padding, so single-digit months and days stay one digit.
        assertEquals("2026-1-5", text(detail, R.id.tv_start_date));
        assertEquals("2027-12-31", text(detail, R.id.tv_end_date));
    }

    /**
     * Reads the text shown by one TextView of the activity.
     */
    private static String text(CertDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
