/*
 * Shows the settlement's QR code in an image view, sizing the bitmap to the screen density.
 */
package com.drarodor.cloud2.activity.medicalwisdom;

import android.os.Bundle;
import android.widget.ImageView;

import com.drarodor.cloud2.R;
import com.drarodor.cloud2.zxing.encoding.QrCodeEncoder;
import com.google.zxing.WriterException;

/** The settlement's QR code, drawn from the qrCodeUrl extra. */
public class ExamSettlementQrCodeTyActivity extends TitledActivity {

    public ExamSettlementQrCodeTyActivity() {
        // Sets TitledActivity's layout field in the constructor, so it is in place before onCreate
        // runs.
        layout = R.layout.activity_exam_settlement_qr_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 240 dp in pixels, truncated by the cast: on a screen of density 2.0 size is 480.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        try {
            ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(
                    QrCodeEncoder.encode(getIntent().getStringExtra("qrCodeUrl"), size));
        } catch (WriterException e) {
            // If encoding fails only a toast is shown and the image view keeps what the layout
            // gave it.
            showToast("二维码生成失败");
        }
    }
}
