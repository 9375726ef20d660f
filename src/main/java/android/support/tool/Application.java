/*
 * Application base that creates a shared Screen in onCreate and forwards dp and sp conversions to
 * it. dp and sp need onCreate to have run first, because screen is null until then.
 */
package android.support.tool;

import android.content.Context;

public class Application extends android.app.Application {
    public Context context;
    public Screen screen;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        screen = new Screen(getApplicationContext());
    }

    /**
     * 计算dp
     *
     * @param number float
     * @return int
     */
    public int dp(float number) {
        return screen.dp(number);
    }

    /**
     * 计算sp
     *
     * @param number float
     * @return float
     */
    public float sp(float number) {
        return screen.sp(number);
    }
}
