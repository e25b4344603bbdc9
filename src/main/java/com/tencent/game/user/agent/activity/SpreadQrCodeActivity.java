/*
 * Shows a QR code image that the server renders for the text in the qrcode extra. onCreate
 * URL-encodes that text and requests the image from the app's base URL with the stored cookie, and
 * OkHttp delivers the answer on a background thread. That callback only decodes the bytes and
 * posts a Message, which mHandler applies on the main thread: arg1 1 carries the bitmap and 0
 * means failure. The message text stays visible until an image arrives and otherwise switches to
 * an error string.
 */
package com.tencent.game.user.agent.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.game.App;
import com.tencent.game.R;
import com.tencent.game.base.BaseActivity;
import com.tencent.game.user.money.view.ProportionalImageView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpreadQrCodeActivity extends BaseActivity {

    ProportionalImageView mQrcode;
    TextView tvMsg;

    String qrcode = "";

    /**
     * Created with no Looper argument, so it is bound to the thread constructing the activity, the
     * main thread, which is what lets it touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                Bitmap bmp = (Bitmap) msg.obj;
                mQrcode.setImageBitmap(bmp);
                tvMsg.setVisibility(View.INVISIBLE);
            } else {
                tvMsg.setText(R.string.generate_qrcode_error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agent_qrcode);
        mQrcode = (ProportionalImageView) findViewById(R.id.qrcode);
        tvMsg = (TextView) findViewById(R.id.msg);
        OkHttpClient httpClient = App.getClientForQrCode(120);
        // The cookie saved in the "data" preferences is sent as the request's cookie header.
        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("data", Activity.MODE_PRIVATE);
        String cookie = sharedPreferences.getString("cookie", "");
        qrcode = getIntent().getStringExtra("qrcode");
        try {
            // Encoding lets spaces, & and other reserved characters in the text travel as a single
            // content parameter; if it failed, the raw text would be used.
            qrcode = URLEncoder.encode(qrcode, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.e("SpreadQrCodeActivity", "qrcode - ex: " + ex.getMessage());
        }

        String urlQrCode = App.getBaseUrl() + "/api/qrcode?content=" + qrcode;
        Log.d("SpreadQrCodeActivity", "urlQrCode: " + urlQrCode);
        Request request = new Request.Builder()
                .url(urlQrCode)
                .addHeader("cookie", cookie)
                .build();
        tvMsg.setVisibility(View.VISIBLE);
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                // A network failure reports arg1 0, which shows the error text.
                msg.arg1 = 0;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // This callback runs on an OkHttp background thread. A body that does not decode
                // as an image gives a null bitmap, which takes the failure branch.
                Bitmap mBitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                Message msg = new Message();
                msg.arg1 = mBitmap != null ? 1 : 0;
                msg.obj = mBitmap;
                mHandler.sendMessage(msg);
            }
        });

    }
}
