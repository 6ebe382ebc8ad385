package com.zalrilin.zombie.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, run alone by the README's example command: an app's part with these resources.
 * Inflates each layout and prints the views it holds, then reads a few strings.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesExample {
    @Test
    public void printLayoutsAndStrings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field layout : R.layout.class.getFields()) {
            View root = LayoutInflater.from(context).inflate(layout.getInt(null), null);
            System.out.println("layout/" + layout.getName());
            for (Field id : R.id.class.getFields()) {
                View view = root.findViewById(id.getInt(null));
                if (view != null) {
                    System.out.println("    " + id.getName() + ": " + view.getClass().getName());
                }
            }
        }
        System.out.println("app_name: " + context.getString(R.string.app_name));
        System.out.println("ssdk_oks_share: " + context.getString(com.taldalor.aligames.R.string.ssdk_oks_share));
        System.out.println("ssdk_sms_send_again: " + context.getString(com.taldalor.aligames.R.string.ssdk_sms_send_again));
    }
}
