/*
 * Robolectric tests that load the app's resources through the application context and check them
 * against their R constants: resource names and ids, strings, drawables, an XML file, layout
 * inflation, style text sizes and a dialog theme. The LAYOUTS table drives the inflation test,
 * while textSize and constants are helpers used by single tests. Tests share only the context and
 * Resources fields, which JUnit builds anew for each test instance.
 */
package com.zalrilin.zombie.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /** Each layout, then each of its views' ids with the class that view must have. */
    private static final Object[][] LAYOUTS = {
        {R.layout.loading_view, R.id.iv_icon, ImageView.class, R.id.tv_text, TextView.class},
        {R.layout.public_sdk_self_test, R.id.ll_content, LinearLayout.class, R.id.tx_sdk_msg, TextView.class,
            R.id.tx_msg, TextView.class, R.id.pb_bt_login, Button.class, R.id.pb_bt_logout, Button.class,
            R.id.pb_bt_switchacc, Button.class, R.id.pb_bt_entergame, Button.class, R.id.pb_bt_subrole, Button.class,
            R.id.pb_bt_pay, Button.class, R.id.pb_bt_openbbs, Button.class, R.id.pb_bt_openchannel, Button.class},
        {R.layout.fanyou_bind, R.id.textView_bt, TextView.class, R.id.view1, View.class,
            R.id.textView_bi, TextView.class, R.id.textView_bz, TextView.class, R.id.textView_bm, TextView.class,
            R.id.ed_id, EditText.class, R.id.ed_key, EditText.class, R.id.account_back, Button.class,
            R.id.account_ensure, Button.class, R.id.progressBar, ProgressBar.class},
        {R.layout.fanyou_item_role, R.id.role_item, TextView.class},
        {R.layout.fanyou_result, R.id.result_title, TextView.class, R.id.result_bt, Button.class},
        {R.layout.fanyou_select_roles, R.id.textView_st, TextView.class, R.id.textView_si, TextView.class,
            R.id.enter_role_listview, ListView.class},
    };

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyConstantOfBothRClassesNamesItsResourceAtItsId() throws Exception {
        Map<String, Integer> app = constants(R.class);
        // The exact count makes adding or removing any resource fail here until the number is
        // updated.
        assertEquals(260, app.size());
        // Map equality compares entries, not order, so the second R class must hold the same names
        // with the same ids.
        assertEquals(app, constants(com.taldalor.aligames.R.class));
        for (Map.Entry<String, Integer> constant : app.entrySet()) {
            // getResourceName returns "package:type/name", so a key such as "layout/loading_view"
            // must resolve under the app package at that id.
            assertEquals("com.zalrilin.zombie.share:" + constant.getKey(), res.getResourceName(constant.getValue()));
        }
    }

    @Test
    public void everyStringReadsAsText() throws Exception {
        for (Field field : R.string.class.getFields()) {
            // Trimming makes a whitespace-only string fail, and the field name becomes the failure
            // message.
            assertFalse(field.getName(), res.getString(field.getInt(null)).trim().isEmpty());
        }
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // A null drawable fails with the drawable's field name as the message.
            assertNotNull(field.getName(), res.getDrawable(field.getInt(null), context.getTheme()));
        }
    }

    @Test
    public void sdkFilePathsParsesToItsPathsRoot() throws Exception {
        XmlResourceParser parser = res.getXml(R.xml.sdk_file_paths);
        // Skips events before the first element, such as the document start; the assertion fails
        // rather than reading on once the document ends with no element.
        while (parser.next() != XmlPullParser.START_TAG) {
            assertTrue(parser.getEventType() != XmlPullParser.END_DOCUMENT);
        }
        assertEquals("paths", parser.getName());
    }

    @Test
    public void eachLayoutInflatesWithItsViews() {
        for (Object[] layout : LAYOUTS) {
            // Inflating with a null parent leaves the root's layout params unapplied, which the
            // view checks do not need.
            View root = LayoutInflater.from(context).inflate((Integer) layout[0], null);
            // Steps over id and class pairs after the layout id; the fanyou_item_role row has
            // length 3, so only i = 1 runs, checking role_item is a TextView.
            for (int i = 1; i < layout.length; i += 2) {
                View view = root.findViewById((Integer) layout[i]);
                // isInstance is false for null, so a missing id fails just like a wrong class,
                // named by the id's entry name.
                assertTrue(res.getResourceEntryName((Integer) layout[i]), ((Class<?>) layout[i + 1]).isInstance(view));
            }
        }
    }

    @Test
    public void styledViewsShowTheirStylesTextSize() {
        View bind = LayoutInflater.from(context).inflate(R.layout.fanyou_bind, null);
        // A zero delta demands exact equality; EditText and Button extend TextView, so the casts
        // on ed_key and account_ensure hold.
        assertEquals(textSize(R.style.fanyou_txt_title), ((TextView) bind.findViewById(R.id.textView_bt)).getTextSize(), 0f);
        assertEquals(textSize(R.style.fanyou_txt_main), ((TextView) bind.findViewById(R.id.ed_key)).getTextSize(), 0f);
        assertEquals(textSize(R.style.fanyou_txt_button), ((TextView) bind.findViewById(R.id.account_ensure)).getTextSize(), 0f);
    }

    @Test
    public void dialogOpensWithTheFanyouDialogTheme() {
        Dialog dialog = new Dialog(context, R.style.fanyou_DialogParent);
        dialog.show();
        assertTrue(dialog.isShowing());
        // The dialog's context carries the theme passed to the constructor, so the attribute is
        // read from that theme.
        TypedArray theme = dialog.getContext().obtainStyledAttributes(new int[] {android.R.attr.windowNoTitle});
        // The false default makes a theme that does not set windowNoTitle fail.
        assertTrue(theme.getBoolean(0, false));
        theme.recycle();
    }

    private float textSize(int style) {
        TypedArray attrs = context.obtainStyledAttributes(style, new int[] {android.R.attr.textSize});
        // getDimension converts to pixels, the unit getTextSize also returns, and yields 0 when
        // the style has no textSize.
        float size = attrs.getDimension(0, 0f);
        attrs.recycle();
        return size;
    }

    /** "type/name" of each constant of an R class, with its id. */
    private static Map<String, Integer> constants(Class<?> r) throws IllegalAccessException {
        // TreeMap keeps keys sorted, so a failed comparison lists constants in order.
        Map<String, Integer> constants = new TreeMap<>();
        // getClasses yields the public nested types such as layout and id, whose simple names
        // become the key prefix.
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                constants.put(type.getSimpleName() + "/" + field.getName(), field.getInt(null));
            }
        }
        return constants;
    }
}
