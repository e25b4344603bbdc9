/*
 * Shows the app's "about us" page, with the launcher icon, the app label and the version name read
 * from the package manager. The back button closes the page.
 */
package com.tencent.game.main.theup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.game.R;

/**
 * 展示模式的“关于我们”页面：图标、应用名称和版本号。
 */
public class AboutMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ImageView ivLogo = findViewById(R.id.iv_logo);
        TextView tvApp = findViewById(R.id.tv_app);
        TextView tvVersion = findViewById(R.id.tv_version);
        TextView tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        tvTitle.setText("关于我们");
        ivLogo.setImageResource(R.mipmap.custom_ic_launcher);
        // Asking for the app's own package normally succeeds. If it fails, the name and version
        // views keep their layout text.
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            tvApp.setText(packageInfo.applicationInfo.loadLabel(packageManager).toString());
            tvVersion.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
