package brilevio.lyrical.particle.bit.videostatus;

import static brilevio.lyrical.particle.bit.videostatus.SB_TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.nex3z.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import brilevio.lyrical.particle.bit.videostatus.Saver.Activity.SB_Saver_MainActivity;
import brilevio.lyrical.particle.bit.videostatus.Saver.Fragment.SB_Message_Fragment;

@RunWith(RobolectricTestRunner.class)
public class SB_MessageTest {
    private SB_Saver_MainActivity main;
    private SB_Message_Fragment message;
    private String code;

    /** The contacts app's data: every row holds the number the test gives. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so a test can set it before delivering the pick result; every query returns
         * exactly one row with this number, whatever the URI or selection.
         */
        static String number;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{number});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        freshApp();
        // Registered before the saver starts, so the fragment's contact query is answered by this
        // provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        main = SB_SaverTest.launch();
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).view.performClick();
        SB_SaverTest.layout(main);
        message = SB_SaverTest.page(main, SB_Message_Fragment.class);
        // The prefix the fragment strips is read from its own country picker, not hard-coded.
        code = message.ccp.getSelectedCountryCode();
    }

    private void pick(String number, int result) {
        message.getView().findViewById(R.id.contact).performClick();
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // The pick request is also queued among plain started activities; taking it here keeps
        // later reads, such as the null check and the chat intent, from seeing it.
        shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.getData());
        // Set before the result arrives, since the fragment queries the contact while handling it.
        Contacts.number = number;
        // The contact id in the data URI is not used, because this provider ignores the URI.
        shadowOf(main).receiveResult(picker, result, new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
    }

    private void tap(int id) {
        message.getView().findViewById(id).performClick();
    }

    @Test
    public void messageChecksFieldsFillsTagsAndSendsByWhatsAppAndSms() {
        tap(R.id.btn_whatsapp);
        // The number is checked first: with both fields empty, only the number gets an error.
        assertEquals("Enter Mobile Number", String.valueOf(message.mobile.getError()));
        pick("+" + code + "98765 43210", Activity.RESULT_OK);
        // "+" and the selected code are both removed, leaving "98765 43210".
        assertEquals("98765 43210", message.mobile.getText().toString());
        tap(R.id.btn_whatsapp);
        assertEquals("Enter some message", String.valueOf(message.edit_msg.getError()));

        FlowLayout tags = message.getView().findViewById(R.id.category_recycler);
        // Tag 2 fills the message with its text and is marked white, while the other tags stay
        // black.
        tags.getChildAt(2).performClick();
        assertEquals("Good Morning", message.edit_msg.getText().toString());
        assertEquals(Color.WHITE, ((TextView) tags.getChildAt(2)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) tags.getChildAt(1)).getCurrentTextColor());

        tap(R.id.btn_whatsapp);
        assertEquals("You don't have WhatsApp", ShadowToast.getTextOfLatestToast());
        // With no app to handle the link, a toast is shown and nothing starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        // Registering an activity that views https links lets the chat intent resolve on the
        // second tap.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsApp, links);
        tap(R.id.btn_whatsapp);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The link joins the code and the number, and the text is URL-encoded, so its space
        // becomes "+".
        assertEquals("https://api.whatsapp.com/send?phone=" + code + "98765 43210&text=Good+Morning", chat.getDataString());

        tap(R.id.btn_sms);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // SMS gets the number with the code added back, and the message as its body.
        assertEquals(code + "98765 43210", sms.getStringExtra("address"));
        assertEquals("Good Morning", sms.getStringExtra("sms_body"));
    }

    // A picked number loses "+" and the selected code only together; a cancelled pick changes nothing.
    @Test
    public void pickedNumberDropsPlusAndOnlyTheSelectedCode() {
        // Uses 44, or 49 when the selected code is 44, so the prefix never matches the selection.
        String other = code.equals("44") ? "49" : "44";
        pick("+" + other + "2079460000", Activity.RESULT_OK);
        // The other code is kept: only "+" goes, since the prefix is not the selected one.
        assertEquals(other + "2079460000", message.mobile.getText().toString());
        pick(code + "5550100", Activity.RESULT_OK);
        // Without "+", the selected code stays, since both must be present together for either to
        // be removed.
        assertEquals(code + "5550100", message.mobile.getText().toString());
        pick("+" + code + "111", Activity.RESULT_CANCELED);
        // A cancelled pick leaves the earlier number in place.
        assertEquals(code + "5550100", message.mobile.getText().toString());
    }

    // The SMS button checks the number, then the message; a new tag moves the mark.
    @Test
    public void smsChecksFieldsAndANewTagMovesTheMark() {
        tap(R.id.btn_sms);
        assertEquals("Enter Mobile Number", String.valueOf(message.mobile.getError()));
        message.mobile.setText("5550100");
        // A message of only spaces counts as empty.
        message.edit_msg.setText("   ");
        tap(R.id.btn_sms);
        assertEquals("Enter some message", String.valueOf(message.edit_msg.getError()));
        // Neither failed check starts an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        FlowLayout tags = message.getView().findViewById(R.id.category_recycler);
        tags.getChildAt(0).performClick();
        tags.getChildAt(5).performClick();
        assertEquals("Call me", message.edit_msg.getText().toString());
        assertEquals(Color.BLACK, ((TextView) tags.getChildAt(0)).getCurrentTextColor());
        // Tapping tag 5 after tag 0 moves the white mark, so only one tag is marked at a time.
        assertEquals(Color.WHITE, ((TextView) tags.getChildAt(5)).getCurrentTextColor());
    }
}
