/*
 * Splash screen that fades its layout in over two seconds, then asks for read and write external
 * storage permissions. It opens the home page only after both are granted. Each grant callback
 * sets its own flag and calls goToHomePageWhenGranted, so the order in which the grants arrive
 * does not matter. If either permission is denied, the user stays on this screen.
 */
package rubik;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.listener.PermissionListener;
import com.lanbevo.lanrelor.httpclient.model.PermissionModel;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;

import icepick.State;

public class WelcomeActivity extends BaseActivity {
    @State
    String style;
    /**
     * Set to true only by the grant callbacks and never reset within this activity instance.
     */
    Boolean readStorageGranted = false;
    Boolean writeStorageGranted = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_page_welcome);
        initView();

    }

    /**
     * 设置欢迎页面
     */
    private void initView() {
        RelativeLayout welcomePage = (RelativeLayout) findViewById(R.id.welcome_page);
        //渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        // A 2000 ms fade from 10% to full opacity; the permission requests wait until it ends.
        aa.setDuration(2000);
        welcomePage.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}

            // Both permission requests go out back to back when the fade ends, rather than the
            // second waiting for the first one's result.
            @Override
            public void onAnimationEnd(Animation animation) {
                //动态申请  读文件权限
                WelcomeActivity.this.requestPermission(new PermissionModel(Manifest.permission.READ_EXTERNAL_STORAGE, 10,new PermissionListener(){
                    @Override
                    public void onGranted() {
                        readStorageGranted = true;
                        goToHomePageWhenGranted();
                    }

                    @Override
                    public void onDenied() {

                    }
                }));
               // 申请写文件权限
                WelcomeActivity.this.requestPermission(new PermissionModel(Manifest.permission.WRITE_EXTERNAL_STORAGE, 11, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        writeStorageGranted = true;
                        goToHomePageWhenGranted();
                    }

                    @Override
                    public void onDenied() {

                    }
                }));
            }
        });
    }

    /**
     * The home page opens once, when the second of the two storage grants arrives.
     */
    private void goToHomePageWhenGranted() {
        if (readStorageGranted && writeStorageGranted) {
            goToHomePage();
        }
    }

    /**
     * 进入主页
     */
    final void goToHomePage() {
        startActivity(new Intent(this, HomePageMainActivity.class));
        // finish removes the splash screen from the back stack, so pressing Back on the home page
        // does not return here.
        finish();
    }

}
