/*
 * Lets the user write a message to a phone number and send it either through a link opened in the
 * app package set on the intent, or through the SMS composer. The number is the country code from
 * the CountryCodePicker followed by the trimmed mobile field. The contact icon fills the mobile
 * field from a picked phone contact, and tag chips built from SB_Constant.static_tag put their
 * text into the message box when tapped. onCreateView binds the views, which also starts the
 * banner ad in adLayout, then attaches the listeners and then builds the chips.
 */
package brilevio.lyrical.particle.bit.videostatus.Saver.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nex3z.flowlayout.FlowLayout;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import brilevio.lyrical.particle.bit.videostatus.R;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_BannerAds;
import brilevio.lyrical.particle.bit.videostatus.Saver.Extra.SB_Constant;

import java.net.URLEncoder;
import java.util.ArrayList;

public class SB_Message_Fragment extends Fragment {
    public FrameLayout adLayout;
    private Button btn_sms;
    private Button btn_whatsapp;
    private ImageView contact;
    FlowLayout category_recycler;

    public CountryCodePicker ccp;
    public EditText edit_msg;
    public EditText mobile;
    private View view;
    /**
     * A copy of SB_Constant.static_tag, refilled on each view creation. A chip's index here is
     * also its view id.
     */
    ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * Index of the highlighted chip in categoryNames. -1 matches no index, so no chip starts
     * highlighted.
     */
    public int select_cat = -1;

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Any exception during setup is only logged. The view field is still returned, and it can
        // be null if inflation itself failed on the first creation.
        try {
            this.view = layoutInflater.inflate(R.layout.fragment_message, viewGroup, false);
            initView(this.view);
            initListener();
            initAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initListener() {
        // Picks a phone number from the contacts; the result comes back to onActivityResult as 110.
        this.contact.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SB_Message_Fragment.this.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 110);
            }
        });
        // Validation order: an empty mobile field puts an error on that field, otherwise an empty
        // message puts an error on the message box, and only when both have text is the link
        // built.
        this.btn_whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (SB_Message_Fragment.this.mobile.getText().toString().trim().length() <= 0) {
                    SB_Message_Fragment.this.mobile.setError("Enter Mobile Number");
                } else if (SB_Message_Fragment.this.edit_msg.getText().toString().trim().length() > 0) {

                    // Country code plus the trimmed number. For example, "44" and " 123456 " give
                    // "44123456". Only leading and trailing spaces are removed, so spaces inside
                    // the number remain.
                    String number = SB_Message_Fragment.this.ccp.getSelectedCountryCode() + SB_Message_Fragment.this.mobile.getText().toString().trim();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.whatsapp");
                        // The message is URL-encoded as UTF-8, so characters like "&" cannot break
                        // the query; for example, "hi there" becomes "hi+there". The number is
                        // inserted without encoding.
                        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(SB_Message_Fragment.this.edit_msg.getText().toString(), "UTF-8")));
                        PackageManager packageManager = SB_Message_Fragment.this.getActivity().getPackageManager();
                        // resolveActivity returns null when no installed activity in that package
                        // handles the link, and then a toast is shown instead of starting it.
                        if (intent.resolveActivity(packageManager) == null) {
                            Toast.makeText(SB_Message_Fragment.this.getActivity(), "You don't have WhatsApp", Toast.LENGTH_SHORT).show();
                        } else if (intent.resolveActivity(packageManager) != null) {
                            SB_Message_Fragment.this.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SB_Message_Fragment.this.edit_msg.setError("Enter some message");
                }
            }
        });
        // Uses the same validation as the link button, but sends the number and text as extras to
        // the SMS composer.
        this.btn_sms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (SB_Message_Fragment.this.mobile.getText().toString().trim().length() <= 0) {
                        SB_Message_Fragment.this.mobile.setError("Enter Mobile Number");
                    } else if (SB_Message_Fragment.this.edit_msg.getText().toString().trim().length() > 0) {
                        String number = SB_Message_Fragment.this.ccp.getSelectedCountryCode() + SB_Message_Fragment.this.mobile.getText().toString().trim();
                        try {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The composer is selected through this MIME type, with the recipient
                            // in "address" and the text in "sms_body".
                            intent.setType("vnd.android-dir/mms-sms");
                            intent.putExtra("address", number);
                            intent.putExtra("sms_body", SB_Message_Fragment.this.edit_msg.getText().toString());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SB_Message_Fragment.this.startActivity(intent);
                        } catch (Exception e) {
                            // A failure to start the composer is shown to the user as its
                            // exception message and also logged.
                            Toast.makeText(SB_Message_Fragment.this.getActivity(), e.getMessage().toString(), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    } else {
                        SB_Message_Fragment.this.edit_msg.setError("Enter some message");
                    }
                } catch (ActivityNotFoundException e2) {

                }
            }
        });
    }

    private void initView(View view) {
        // Cleared before refilling, so that creating the view again does not duplicate the tags.
        this.categoryNames.clear();
        for (String add : SB_Constant.static_tag) {
            this.categoryNames.add(add);
        }
        adLayout = view.findViewById(R.id.adLayout);
        // The banner starts loading before the rest of the views are bound.
        SB_BannerAds.loadAdaptiveBanner(getActivity(), adLayout);

        this.ccp = view.findViewById(R.id.ccp);
        this.mobile = view.findViewById(R.id.mobile);
        this.edit_msg = view.findViewById(R.id.edit_msg);
        this.btn_whatsapp = view.findViewById(R.id.btn_whatsapp);
        this.btn_sms = view.findViewById(R.id.btn_sms);
        this.contact = view.findViewById(R.id.contact);
        this.category_recycler = view.findViewById(R.id.category_recycler);
    }

    /**
     * Rebuilds every chip from categoryNames. The chip whose index equals select_cat gets the
     * selected background and white text, and all the others get the plain background and black
     * text.
     */
    public void initAdapter() {

        this.category_recycler.removeAllViews();

        for (int i = 0; i < categoryNames.size(); i++) {
            final TextView textView = new TextView(getActivity());
            textView.setText(categoryNames.get(i));
            int padding = getResources().getDimensionPixelSize(R.dimen._6sdp);
            if (i == this.select_cat) {
                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.select_category));
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackground(getActivity().getResources().getDrawable(R.drawable.category));
                textView.setTextColor(Color.BLACK);
            }
            // The index is stored as the view id, giving ids 0 to n-1, so the click handler can
            // recover which tag was tapped.
            textView.setId(i);
            textView.setTextSize(13);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setPadding(padding, padding, padding, padding);
            // Selecting a tag fills the message box and redraws the tags with the new selection
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_cat = textView.getId();
                    edit_msg.setText(textView.getText());
                    category_recycler.removeAllViews();
                    initAdapter();
                }

            });
            this.category_recycler.addView(textView);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 with RESULT_OK is handled. Its data URI is the row that gets queried.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            // Asks only for the NUMBER column of the row the picker returned.
            Cursor query = getContext().getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (query != null && query.moveToFirst()) {
                // For example, with code "44", a picked "+44 123456" becomes "44 123456", then "
                // 123456", and is trimmed to "123456". A number without a leading "+" is kept as
                // it is, apart from trimming.
                String number = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Strip a leading "+" and the selected country code from the picked number
                if (number.startsWith("+")) {
                    number = number.substring(1);
                    if (number.startsWith(this.ccp.getSelectedCountryCode())) {
                        number = number.substring(this.ccp.getSelectedCountryCode().length());
                    }
                }
                this.mobile.setText(number.trim());
            }
            // The cursor is closed whether or not a row was read.
            if (query != null) {
                query.close();
            }
        }
    }

}
