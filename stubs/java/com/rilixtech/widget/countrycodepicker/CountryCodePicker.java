/*
 * Stand-in for the rilixtech CountryCodePicker (not served here): a TextView, usable from a layout,
 * that shows the selected country's region code and calling code, e.g. "IN +91". It starts at the
 * device's region (Locale.getDefault().getCountry(), or "US" when that is not a region with a
 * calling code); a tap opens a list of every country to pick another. Country data comes from
 * libphonenumber.
 */
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {
    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private String selectedRegion;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String region = Locale.getDefault().getCountry();
        select(phoneNumberUtil.getSupportedRegions().contains(region) ? region : "US");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountries();
            }
        });
    }

    /**
     * The calling code's digits, e.g. "91" for India.
     */
    public String getSelectedCountryCode() {
        return String.valueOf(phoneNumberUtil.getCountryCodeForRegion(selectedRegion));
    }

    private void select(String region) {
        selectedRegion = region;
        setText(region + " +" + getSelectedCountryCode());
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry();
    }

    private void showCountries() {
        final List<String> regions = new ArrayList<>(phoneNumberUtil.getSupportedRegions());
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return countryName(a).compareTo(countryName(b));
            }
        });
        String[] labels = new String[regions.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countryName(regions.get(i)) + " (+" + phoneNumberUtil.getCountryCodeForRegion(regions.get(i)) + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select(regions.get(which));
                    }
                })
                .show();
    }
}
