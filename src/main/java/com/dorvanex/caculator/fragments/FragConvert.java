/*
 * Runs a unit converter screen: digits typed on an on-screen keypad build an expression string,
 * which is evaluated, converted from one selected unit to another and shown on both sides. The
 * conversion type comes from the fragment arguments. Currency data is loaded on a background task
 * from the network or a preference cache, while other types are looked up at once. Temperature and
 * fuel use their own formulas, and other types multiply by per-unit factors. The unit pair, the
 * typed expression and the current conversion are shared fields, so every change of any of them is
 * followed by updateConvert for the unit labels and updateShow for the numbers. The chosen pair is
 * saved per type in onPause and restored when the screen resumes or currency data arrives.
 */
package com.dorvanex.caculator.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils2;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.ban_phim.BanPhimConvert;
import com.dorvanex.caculator.convert.Conversion;
import com.dorvanex.caculator.convert.Conversions;
import com.dorvanex.caculator.convert.Unit;
import com.dorvanex.caculator.dapter.AdapterSpinner;
import com.dorvanex.caculator.model.Currency;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.report.URL;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.theme.GetNut;
import com.dorvanex.caculator.view.MyText;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.util.List;

public class FragConvert extends AdsBaseFragment implements View.OnClickListener {
    private Conversion conversion;
    private View mLineBetween;
    private MyText mFrom;
    private MyText mValuesFrom;
    private MyText mTenDonVi1;
    private MyText mVetTat1;
    private MyText mTo;
    private MyText mValuesTo;
    private MyText mTenDonVi2;
    private MyText mVetTat2;
    private ImageView btnConvert;
    private ImageView mDown1;
    private ImageView mDown2;
    /**
     * Conversion type id read from the arguments; 14 selects the currency path in onResume, every
     * other value is looked up in Conversions.
     */
    private int id_type;
    private BanPhimConvert mBanPhimConvert;
    /**
     * Raw expression typed by the user, without separators; it holds "0" rather than being empty
     * once updateShow has run.
     */
    private String mValues = "0";
    private static final String KEY_TITLE = "title";
    private LinearLayout mConvertMain;

    /**
     * Stores the type id under KEY_TITLE so that processCreateView can read it back when the view
     * is built.
     */
    public static FragConvert newInstance(int status) {


        FragConvert myFragment = new FragConvert();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, status);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    protected void processCreateView(View view) {
        // id_type must be set before init and before onResume, which chooses between the currency
        // and local paths with it.
        id_type = getArguments().getInt(KEY_TITLE);
        init(view);
    }

    @Override
    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.convert_layout, container, false);
    }

    private void init(View view) {
        mBanPhimConvert = new BanPhimConvert(this, view);
        mConvertMain=view.findViewById(R.id.convert_main);
        view.findViewById(R.id.header_popup1).setOnClickListener(this);
        view.findViewById(R.id.header_popup2).setOnClickListener(this);
        mFrom = view.findViewById(R.id.tv_from);
        mLineBetween=view.findViewById(R.id.line_between);
        mValuesFrom = view.findViewById(R.id.tv_values_from);
        view.findViewById(R.id.from).setOnClickListener(this);
        view.findViewById(R.id.to).setOnClickListener(this);
        mTenDonVi1 = view.findViewById(R.id.tv_ten_donvi1);
        mVetTat1 = view.findViewById(R.id.tv_viettat1);
        mDown1 = view.findViewById(R.id.img_down1);

        mTo = view.findViewById(R.id.tv_to);
        mValuesTo = view.findViewById(R.id.tv_value_to);
        mTenDonVi2 = view.findViewById(R.id.tv_tendonvi2);
        mVetTat2 = view.findViewById(R.id.tv_vettat2);
        mDown2 = view.findViewById(R.id.img_down2);
        btnConvert = view.findViewById(R.id.btn_convert);
        btnConvert.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture, which is what makes the
                // matching ACTION_UP or ACTION_CANCEL reach this listener; returning false there
                // would leave the swap unreached.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Dim the button while pressed; swapUnits restores it.
                        v.setAlpha(0.4f);

                        return true;

                    case MotionEvent.ACTION_CANCEL:
                    // Both a release and a cancelled touch run swapUnits, which also restores the
                    // alpha lowered on press.
                    case MotionEvent.ACTION_UP:
                        swapUnits();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Currency rates arrive later on onPostExecute, which fills conversion and the unit pair;
        // until then those fields stay as they were, and the number views are not refreshed here.
        if (id_type == 14) {
            new TaskGetCurrency(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL.urlCurrency());
        } else {
            conversion = Conversions.getInstance().getConversion(id_type);
            setUpValuesDefault();
            updateShow();
            updateConvert();
        }
        // Theme colours are applied on both paths, so they are refreshed each time the screen
        // comes back.
        updateNight();


    }


    /**
     * Reads the unit ids saved by saveConvert under keys built from the type id, so each
     * conversion type remembers its own pair.
     */
    private void setUpValuesDefault() {
        int idFromDefault = PreferenApp.getInstance().getInteger("defaultfrom" + id_type, -1);
        int idToDefault = PreferenApp.getInstance().getInteger("defaultto" + id_type, -1);
        // -1 is the missing-value marker; unless both ids were saved, the conversion's own default
        // pair is used instead of a half-restored one.
        if (idFromDefault == -1 || idToDefault == -1) {
            mConvertFrom = conversion.getFromDefault();
            mConvertTo = conversion.getToDefault();
        } else {
            mConvertFrom = conversion.getFromDefault(idFromDefault);
            mConvertTo = conversion.getToDefault(idToDefault);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveConvert();

    }

    /**
     * Skips saving while either unit is null, as on a currency screen whose data has not arrived,
     * so no stale or missing pair is written.
     */
    private void saveConvert() {
        if (mConvertTo != null && mConvertFrom != null) {
            PreferenApp.getInstance().putValue("defaultfrom" + id_type, mConvertFrom.getId());
            PreferenApp.getInstance().putValue("defaultto" + id_type, mConvertTo.getId());
        }

    }

    @Override
    public void updateNight() {
        int color = GetColor.ofTextManHinh();
        mFrom.setTextColor(color);

        mValuesFrom.setTextColor(color);

        mTenDonVi1.setTextColor(color);
        mVetTat1.setTextColor(color);
        mLineBetween.setBackgroundColor(color);
        mTo.setTextColor(color);
        mValuesTo.setTextColor(color);
        mTenDonVi2.setTextColor(color);

        mVetTat2.setTextColor(color);
        mDown1.setImageResource(GetNut.downImage());
        mDown2.setImageResource(GetNut.downImage());
        mConvertMain.setBackgroundColor(GetColor.colorManhinh());
        mBanPhimConvert.updateNight();
        btnConvert.setImageResource(GetNut.btnConvert());
    }

    /**
     * Receives a string resource id per key; the delete key shortens the expression, and any other
     * key appends that resource's text.
     */
    public void touchNut(int id) {
        switch (id) {
            case R.string.del:
                clickXoa();
                break;
            default:
                clickNut(getString(id));
        }
    }

    private void clickXoa() {
        // An expression of "0" is left alone, so deleting never turns the placeholder into an
        // empty string; deleting the only character of "5" leaves "", which updateShow turns back
        // into "0".
        if (mValues.length() > 0 && !mValues.equalsIgnoreCase("0")) {
            mValues = mValues.substring(0, mValues.length() - 1);
            updateShow();
        }

    }

    /**
     * Appending after the placeholder gives strings such as "05"; updateShow strips the leading
     * zero, giving "5".
     */
    private void clickNut(String nutnhan) {
        MainAppliction.getInstance().touchNut();
        mValues += nutnhan;
        updateShow();
    }

    /**
     * The work is posted to the UI thread because it writes to views and also runs from the
     * currency task callback and dialog handlers.
     */
    private void updateShow() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one leading zero is removed per call, which covers the "0" placeholder
                // followed by a typed key.
                if (mValues.startsWith("0")) {
                    mValues = mValues.substring(1);
                }
                if (mValues.isEmpty()) {
                    mValues = "0";
                }
                mValuesFrom.setText(format(mValues));
                // Any exception from evaluating or converting shows "0" on the result side instead
                // of leaving an old value.
                try {
                    mValuesTo.setText(Utils.myFomatNoneDigit(String.valueOf(getTo())));
                } catch (Exception e) {
                    mValuesTo.setText("0");
                }
            }
        });
    }

    /**
     * Splits the expression at operator characters, groups the integer part of each operand with
     * format2 and surrounds operators with spaces; with a comma as separator "12345+6" becomes
     * "12,345 + 6".
     */
    private String format(String mValues) {
        mValues = Utils.addZ("" + mValues);
        int numIndex = 0;
        int length = mValues.length();
        String result = "";
        for (int index = 0; index < length; index++) {
            char ch = mValues.charAt(index);
            // Operand text between the last operator and this one is emitted with its operator,
            // and numIndex moves past the operator to start the next operand.
            if (ch == '×' || ch == Constan.CHIA_R_CH || ch == '+' || ch == '-' || ch == '÷') {
                String part = mValues.substring(numIndex, index);
                int pointI = part.indexOf(".");
                if (pointI >= 0) {
                    String intPart = part.substring(0, pointI);
                    String fracPart = part.substring(pointI + 1);
                    // Only the integer part receives separators; the fraction after the first
                    // point is appended without grouping.
                    result += format2(Utils.removeZ(intPart)) + "." + Utils.removeZ(fracPart) + " " + ch + " ";
                    numIndex = index + 1;
                } else {

                    result += format2(Utils.removeZ(part)) + " " + ch + " ";
                    numIndex = index + 1;
                }

            } else {
                // The trailing operand is emitted only when the last character is not an operator,
                // so an expression such as "12+" ends with " + ".
                if (index == length - 1) {
                    String part = mValues.substring(numIndex, index + 1);
                    int pointI = part.indexOf(".");
                    if (pointI >= 0) {
                        String intPart = part.substring(0, pointI);
                        String fracPart = part.substring(pointI + 1);
                        result += format2(Utils.removeZ(intPart)) + "." + Utils.removeZ(fracPart);
                    } else {

                        result += format2(Utils.removeZ(part));
                    }

                }

            }

        }

        return result;
    }

    /**
     * Inserts the thousands separator from right to left; taking it as a comma, "1234" becomes
     * "1,234" and "12345" becomes "12,345".
     */
    private static String format2(String value) {
        int length = value.length();
        // Strings of three characters or fewer need no grouping and are returned unchanged.
        if (length - 1 < 3) return value;
        int index = length - 1;
        String rd = Utils.getThousandSacparator();
        int pos = -1;
        // For exponent notation the grouping starts left of the "E", so "12345E5" becomes
        // "12,345E5" and the exponent is untouched.
        if (value.contains("E")) {
            pos = value.indexOf("E");
            index = pos - 1;
        }

        // index starts on the last digit; moving back two points it at the start of the last
        // three-digit group, and each loop step inserts there and moves three further left,
        // stopping before position 0 so no separator leads.
        index -= 2;
        while (index > 0) {
            value = value.substring(0, index) + rd + value.substring(index);
            index -= 3;
        }

        return value;
    }


    /**
     * Evaluates the typed expression and converts it; with a zero input and a type other than 10,
     * the result is zero without touching the units.
     */
    private BigDecimal getTo() {
        String kqua = kquaNhap();
        BigDecimal val = new BigDecimal(kqua);
        // A value equal to zero returns 0 without reaching convert, except for temperature, where
        // 0 is a reading like any other (0 °C is 32 °F).
        if (val.doubleValue() == 0 && conversion.getId() != 10) {
            return new BigDecimal(0);
        } else {
            return convert(val, mConvertFrom, mConvertTo);
        }
    }

    /**
     * Any evaluation failure, such as an unfinished expression or pasted text, yields "0", so
     * getTo never sees an unparsable string.
     */
    private String kquaNhap() {
        try {
            return Utils2.getKetQua(mValues);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Factor-based conversion through a base unit: the value is multiplied by the source's to-base
     * factor and the target's from-base factor, so 2 with factors 1000 and 0.01 gives 20.
     */
    public BigDecimal convert1(final BigDecimal value, Unit fromUnit, Unit toUnit) {
        BigDecimal result;

        // Equal ids return the input as is, so converting a unit to itself adds no factor
        // rounding.
        if (fromUnit.getId() == toUnit.getId()) {
            result = value;
        } else {
            result = value.multiply(new BigDecimal(fromUnit.getConversionToBaseUnit()).multiply(new BigDecimal(toUnit.getConversionFromBaseUnit())));
        }

        return result;
    }

    private Unit mConvertFrom;
    private Unit mConvertTo;

    /**
     * Chooses the formula by conversion id: 10 and 4 go through double-based functions whose
     * result is rewrapped with DECIMAL128 precision, every other id uses the factor product.
     */
    private BigDecimal convert(final BigDecimal value, Unit fromUnit, Unit toUnit) {

        if (conversion.getId() == 10) {
            return new BigDecimal(convertTemperatureValue(value.doubleValue(), fromUnit, toUnit),
                    MathContext.DECIMAL128);
        }

        // Special case for fuel economy.
        else if (conversion.getId() == 4) {
            return new BigDecimal(convertFuelValue(value.doubleValue(), fromUnit, toUnit), MathContext.DECIMAL128);
        } else {

            return convert1(value, fromUnit, toUnit);
        }


    }

    /**
     * Fuel conversion where unit 302 is inversely proportional to the others; same ids or a zero
     * input return the input, which also keeps the reciprocal branches from dividing by zero.
     */
    public double convertFuelValue(double inputValue, Unit inputUnit, Unit outputUnit) {
        double result = inputValue;

        if (inputUnit.getId() != outputUnit.getId() && inputValue != 0) {
            if (inputUnit.getId() == 302) {
                // Unit 302 is reciprocal to the others, so the value is inverted.
                BigDecimal in = new BigDecimal(inputUnit.getConversionToBaseUnit());
                BigDecimal out = new BigDecimal(outputUnit.getConversionFromBaseUnit());
                // divide with only a RoundingMode keeps the scale of the dividend, rounding up;
                // with in 100 and input 5 this gives 20, then times the output factor.
                result = in.divide(new BigDecimal(inputValue), RoundingMode.UP)
                        .multiply(out).doubleValue();
            } else if (outputUnit.getId() == 302) {
                // Invert into the reciprocal unit 302.
                BigDecimal out = new BigDecimal(outputUnit.getConversionFromBaseUnit());
                BigDecimal in = new BigDecimal(inputUnit.getConversionToBaseUnit());
                // The input is first taken to base units and then divides the target's factor;
                // with out 100, input 5 and in 1 the result is 20.
                result = out.divide(new BigDecimal(inputValue)
                        .multiply(in), RoundingMode.UP)
                        .doubleValue();
            } else {
                // Between two non-reciprocal units this is the same factor product as convert1.
                BigDecimal out = new BigDecimal(inputUnit.getConversionToBaseUnit())
                        .multiply(new BigDecimal(outputUnit.getConversionFromBaseUnit()));
                BigDecimal in = (new BigDecimal(inputValue)).multiply(out);
                result = in.doubleValue();
            }
        }

        return result;
    }

    /**
     * Same ids return the input; otherwise the output id picks a to-scale function that takes the
     * input id, so 100 from unit 900 to unit 901 becomes 9/5*100+32 = 212. Output ids outside 900
     * to 908 return the input unchanged.
     */
    public double convertTemperatureValue(double inputValue, Unit inputUnit, Unit outputUnit) {
        double result = inputValue;

        if (inputUnit.getId() != outputUnit.getId()) {
            switch ( outputUnit.getId()) {
                case 900:
                    result = toCelsius(inputUnit.getId(), inputValue);
                    break;
                case 901:
                    result = toFahrenheit(inputUnit.getId(), inputValue);
                    break;
                case 902:
                    result = toKelvin(inputUnit.getId(), inputValue);
                    break;
                case 903:
                    result = toRankine(inputUnit.getId(), inputValue);
                    break;
                case 904:
                    result = toDelisle(inputUnit.getId(), inputValue);
                    break;
                case 905:
                    result = toNewton(inputUnit.getId(), inputValue);
                    break;
                case 906:
                    result = toReaumur(inputUnit.getId(), inputValue);
                    break;
                case 907:
                    result = toRomer(inputUnit.getId(), inputValue);
                    break;
                case 908:
                    result =toGasMark(inputUnit.getId(), inputValue);
                    break;
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        // Both header views open the unit list; which tells the popup whether the pick replaces
        // the source or the target unit.
        switch (v.getId()) {
            case R.id.header_popup1:
                showListMenu(mTenDonVi1, 1);
                break;

            case R.id.header_popup2:
                showListMenu(mTenDonVi2, 2);
                break;
            // Offers the clipboard text for pasting into the source side; any exception while
            // reading it offers "0" instead.
            case R.id.from:
                try {
                    String donvi = Utils2.getClipboard(getActivity()).toString();
                    showDialogCopyAndPaste(donvi);
                } catch (Exception e) {
                    showDialogCopyAndPaste("0");
                }

                break;
            // Copies the shown result text, including its thousands separators, not a raw number.
            case R.id.to:
                showDialogCopy(mValuesTo.getText().toString());
                break;
        }

    }

    /**
     * Swaps the units but keeps the typed value, so the result is recomputed in the reverse
     * direction; the new pair is saved only by the next onPause.
     */
    private void swapUnits() {
        btnConvert.setAlpha(1f);
        Unit temp = mConvertFrom;
        mConvertFrom = mConvertTo;
        mConvertTo = temp;
        updateConvert();
        updateShow();
    }


    /**
     * Does nothing while conversion is null, as during currency loading, because there is no unit
     * list to show.
     */
    private void showListMenu(View view, final int which) {
        if (conversion != null) {
            final ListPopupWindow popupWindow = new ListPopupWindow(getActivity());

            final AdapterSpinner spinner = new AdapterSpinner(getActivity(), conversion
                    .getUnits());
            spinner.setClickItemListener(new AdapterSpinner.clickItemSpinner() {
                @Override
                public void clickItem(View view) {
                    Unit unit = (Unit) view.getTag(R.id.id_send_object);

                    // Entries with a label resource of -1 close the popup without changing either
                    // unit.
                    if (unit.getLabelResource() != -1) {
                        if (which == 1) {
                            mConvertFrom = unit;
                        } else {
                            mConvertTo = unit;
                        }
                        popupWindow.dismiss();
                        updateConvert();
                        updateShow();
                    }else{
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.setAnchorView(view);
            popupWindow.setAdapter(spinner);
            // The popup is sized from Utils screen metrics: 85 percent of the width and a third of
            // the height.
            popupWindow.setWidth((int) (Utils.width() * 0.85));
            popupWindow.setHeight(Utils.height() / 3);
            popupWindow.show();
        }


    }

    private void updateConvert() {
        // While either unit is still null, the NullPointerException is caught and only logged,
        // leaving the old labels.
        try {
            mTenDonVi1.setText(mConvertFrom.getLabelResource());
            mVetTat1.setText(mConvertFrom.donvi());
            mTenDonVi2.setText(mConvertTo.getLabelResource());
            mVetTat2.setText(mConvertTo.donvi());
        } catch (Exception e) {
            Utils.LOG("Error: ");
        }

    }

    /**
     * The pasted text replaces the whole expression without checking; if it does not evaluate,
     * kquaNhap turns it into 0 for the result.
     */
    private void showDialogCopyAndPaste(final String valu) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(getActivity().getString(R.string.paste_txt) + ": " + valu);
        dialog.setPositiveButton(getString(R.string.paste_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                mValues = valu;
                updateShow();

            }
        });

        dialog.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        dialog.create().show();


    }

    /**
     * Offers the given text for the clipboard through Utils2.copy; cancelling only closes the
     * dialog.
     */
    private void showDialogCopy(final String value) {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.copy_value))
                .setMessage(value)
                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(getString(R.string.copy_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utils2.copy(getActivity(), value);
                    }
                })

                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Converts from the scale given by fromUnitId to unit 900, the output id that
     * convertTemperatureValue routes here. The case for 900 itself is absent because equal ids
     * never reach this method, and an unknown id returns the value unchanged; 100 from 901 gives
     * (100-32)*5/9 ≈ 37.78.
     */
    private double toCelsius(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 901:
                value = (value - 32) * 5 / 9;
                break;
            case 902:
                value = value - 273.15;
                break;
            case 903:
                value = (value - 491.67) * 5 / 9;
                break;
            case 904:
                value = 100 - 2.0 / 3 * value;
                break;
            case 905:
                value = value * 100 / 33;
                break;
            case 906:
                value = 1.25 * value;
                break;
            case 907:
                value = (value - 7.5) * 40 / 21;
                break;
            case 908:
                // Gas-mark input is first turned into the value on the 901 scale by fromGasMark;
                // the other to-scale methods follow the same route.
                value = (fromGasMark(value)-32)*5/9;
                break;
        }
        return value;
    }

    /**
     * An input id of 901 has no case and passes through unchanged, which toGasMark relies on when
     * its input is already on this scale; 0 from 900 gives 32.
     */
    private double toFahrenheit(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = 9.0 / 5 * value + 32;
                break;
            case 902:
                value = 9.0 / 5 * value - 459.67;
                break;
            case 903:
                value = value - 459.67;
                break;
            case 904:
                value = 212 - 6.0 / 5 * value;
                break;
            case 905:
                value = value * 60 / 11 + 32;
                break;
            case 906:
                value = 9.0 / 4 * value + 32;
                break;
            case 907:
                value = (value - 7.5) * 24 / 7 + 32;
                break;
            case 908:
                value = fromGasMark(value);
                break;
        }
        return value;
    }


    /**
     * 0 from 900 gives 273.15; gas mark 4 gives 350 through fromGasMark, then (350+459.67)*5/9 ≈
     * 449.82.
     */
    private double toKelvin(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = value + 273.15;
                break;
            case 901:
                value = (value + 459.67) * 5 / 9;
                break;
            case 903:
                value = value * 5 / 9;
                break;
            case 904:
                value = 373.15 - 2.0 / 3 * value;
                break;
            case 905:
                value = value * 100 / 33 + 273.15;
                break;
            case 906:
                value = 5.0 / 4 * value + 273.15;
                break;
            case 907:
                value = (value - 7.5) * 40 / 21 + 273.15;
                break;
            case 908:
                value = (fromGasMark(value)+ 459.67) * 5 / 9;
                break;
        }
        return value;
    }

    /**
     * 0 from 900 gives (0+273.15)*9/5 = 491.67.
     */
    private double toRankine(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = (value + 273.15) * 9 / 5;
                break;
            case 901:
                value = value + 459.67;
                break;
            case 902:
                value = value * 9 / 5;
                break;
            case 904:
                value = 671.67 - 6.0 / 5 * value;
                break;
            case 905:
                value = value * 60 / 11 + 491.67;
                break;
            case 906:
                value = 9.0 / 4 * value + 491.67;
                break;
            case 907:
                value = (value - 7.5) * 24 / 7 + 491.67;
                break;
            case 908:
                value = fromGasMark(value) + 459.67;
                break;
        }
        return value;
    }

    /**
     * This scale runs downward, so the formulas subtract from a fixed point: 0 from 900 gives 150,
     * and 100 from 900 gives 0.
     */
    private double toDelisle(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = (100 - value) * 3.0 / 2;
                break;
            case 901:
                value = (212 - value) * 5 / 6.0;
                break;
            case 902:
                value = (373.15 - value) * 3.0 / 2;
                break;
            case 903:
                value = (671.67 - value) * 5 / 6.0;
                break;
            case 905:
                value = (33 - value) * 50 / 11.0;
                break;
            case 906:
                value = (80 - value) * 1.875;
                break;
            case 907:
                value = (60 - value) * 20 / 7.0;
                break;
            case 908:
                value = (212 - fromGasMark(value)) * 5 / 6.0;
                break;
        }
        return value;
    }

    /**
     * 100 from 900 gives 33.
     */
    private double toNewton(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = value * 33 / 100;
                break;
            case 901:
                value = (value - 32) * 11 / 60.0;
                break;
            case 902:
                value = (value - 273.15) * 33 / 100;
                break;
            case 903:
                value = (value - 491.67) * 11 / 60.0;
                break;
            case 904:
                value = 33 - value * 11 / 50.0;
                break;
            case 906:
                value = value * 33 / 80;
                break;
            case 907:
                value = (value - 7.5) * 22 / 35;
                break;
            case 908:
                value = (fromGasMark(value) - 32) * 11 / 60;
                break;
        }
        return value;
    }

    /**
     * 100 from 900 gives 80.
     */
    private double toReaumur(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = value * 4 / 5.0;
                break;
            case 901:
                value = 4.0 / 9 * (value - 32);
                break;
            case 902:
                value = (value -273.15 )* 4 / 5.0;
                break;
            case 903:
                value = 4.0 / 9 * (value - 491.67);
                break;
            case 904:
                value = 80.0 - 8 / 15.0 * value;
                break;
            case 905:
                value = value * 80  / 33.0;
                break;
            case 907:
                value = 32.0 / 21 * (value - 7.5);
                break;
            case 908:
                value = 4.0 / 9 * (fromGasMark(value) - 32);
                break;
        }
        return value;
    }

    /**
     * 100 from 900 gives 21/40*100+7.5 = 60.
     */
    private double toRomer(int fromUnitId, double value) {
        switch (fromUnitId) {
            case 900:
                value = value * 21.0 / 40 + 7.5;
                break;
            case 901:
                value = 7.0 / 24 * (value - 32) + 7.5;
                break;
            case 902:
                value = 21 / 40.0 * (value -273.15 )+ 7.5;
                break;
            case 903:
                value = 7.0 / 24 * (value - 491.67) + 7.5;
                break;
            case 904:
                value = 60 - 7.0 / 20 * (value);
                break;
            case 905:
                value = 7.5 + 35 / 22.0 * (value);
                break;
            case 906:
                value = 7.5 + value * 21.0 / 32;
                break;
            case 908:
                value = 7.0 / 24 * (fromGasMark(value)-32)+7.5;
                break;
        }
        return value;
    }
    /**
     * Goes through toFahrenheit, then applies two linear pieces split at 275: 350 gives
     * 0.04*350-10 = 4, 250 gives 0.01*250-2 = 0.5.
     */
    private double toGasMark(int fromUnitId, double value) {
        double fa=        toFahrenheit(fromUnitId,value);
        double gas=0;
        if(fa>=275){
            gas= 0.04*fa - 10;
        }else{
            if(fa<275){
                gas=0.01*fa-2;
            }
        }
        // Results below zero are clamped to 0, so 100 on the 901 scale, which gives -1, shows 0.
        if(gas<0){
            return 0;
        }

        return gas;
    }
    /**
     * Static nested task holding only a weak reference, so a pending download does not keep a
     * closed fragment in memory. It returns the rates JSON with a status word, and onPostExecute
     * reads the JSON.
     */
    private static class TaskGetCurrency extends AsyncTask<String, Void, String[]> {
        private WeakReference<FragConvert> mmWeak;

        private TaskGetCurrency(FragConvert fragment) {
            mmWeak = new WeakReference<FragConvert>(fragment);
        }

        @Override
        protected String[] doInBackground(String... strings) {
            String result = "";
            Boolean hasError = true;
            // If the fragment is already gone the task returns an empty string, which
            // onPostExecute ignores because it also finds no fragment.
            FragConvert fragment = mmWeak.get();
            if (fragment == null) {
                return new String[]{result, "error2"};
            }
            // A download happens only when the saved timestamp is older than 12 hours and a
            // network is available; otherwise the cached JSON is used.
            if (fragment.needUpdate()) {
                if (Utils.isNetworkConnected()) {
                    HttpURLConnection ur = null;
                    InputStream inputStream = null;
                    try {
                        java.net.URL url = new java.net.URL(strings[0]);
                        ur = (HttpURLConnection) url.openConnection();

                        ur.setRequestMethod("GET");
                        ur.setConnectTimeout(5000);
                        inputStream = new BufferedInputStream(ur.getInputStream());
                        result = Utils.convertStreamToString(inputStream);
                        // The timestamp saved is the lastupdate entry inside the downloaded data,
                        // not the device time, so needUpdate compares the clock with the data's
                        // own time.
                        long lastString = fragment.getLastUpdate(result);
                        fragment.saveCurrent(result, lastString);
                        hasError = false;
                    } catch (Exception e) {
                        Utils.LOG("Error download: " + e.getMessage());
                        result = fragment.getCurrencyInCache();
                        hasError = true;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (ur != null) {
                            ur.disconnect();
                        }
                    }
                } else {
                    hasError = true;
                    result = fragment.getCurrencyInCache();

                }

            } else {
                // Fresh cached data counts as success without any request.
                hasError = false;
                result = fragment.getCurrencyInCache();

            }

            if (hasError) {
                return new String[]{result, "error2"};
            } else {
                return new String[]{result, "done"};
            }
        }

        @Override
        protected void onPostExecute(String... result) {
            super.onPostExecute(result);
            FragConvert fragment = mmWeak.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            String str = result[0];
            // A non-empty JSON is parsed into currencies, turned into a conversion, and the saved
            // pair is restored before the views are refreshed; an empty one shows the retry
            // dialog.
            if (!UtilsNew.isEmty(str)) {
                List<Currency> currencies = fragment.getCurrencies(str);
                fragment.conversion = Conversions.getInstance().getConvertionCurrency(currencies);
                // The pair saved in onPause is restored, else the conversion's defaults.
                fragment.setUpValuesDefault();
                fragment.updateShow();
                fragment.updateConvert();
            } else {
                fragment.showErrorLoadCurrent();

            }
        }
    }

    /**
     * Compares the saved timestamp, 0 when none was stored, with the device time in milliseconds;
     * 43200000 ms is 12 hours, so a missing value always asks for a download.
     */
    private boolean needUpdate() {
        long lastUpdate = PreferenApp.getInstance().getLong("lastupdatecurrency", 0L);
        long currentTime = System.currentTimeMillis();
        // Refresh the rates when older than 12 hours.
        if (currentTime - lastUpdate > 43200000L) return true;
        return false;

    }

    /**
     * Falls back to the built-in JSON from getDefault when nothing has been cached yet, so a first
     * start offline still has data.
     */
    private String getCurrencyInCache() {
        return PreferenApp.getInstance().getString("save_currency", getDefault());
    }

    /**
     * The timestamp and the JSON are stored together, so needUpdate and getCurrencyInCache
     * describe the same download.
     */
    private void saveCurrent(String result, long l) {
        PreferenApp.getInstance().putValue("lastupdatecurrency", l);
        PreferenApp.getInstance().putValue("save_currency", result);
    }

    /**
     * Parses a JSON array into Currency objects with Gson, using a TypeToken so the generic list
     * type survives erasure.
     */
    private List<Currency> getCurrencies(String s) {
        Gson gson = new Gson();
        return gson.fromJson(s, new TypeToken<List<Currency>>() {
        }.getType());
    }

    /**
     * Scans the parsed list for the entry whose currency is "lastupdate" and parses its spot as
     * epoch milliseconds.
     */
    private long getLastUpdate(String s) {
        List<Currency> currencies = getCurrencies(s);
        for (Currency c : currencies) {
            if (c.currency().equals("lastupdate")) {
                return Long.parseLong(c.spot());
            }
        }
        // Without such an entry 0 is saved, which makes needUpdate ask for a new download on the
        // next load.
        return 0;
    }

    /**
     * Clears every label and value, then asks the user to check the connection; retry starts a new
     * TaskGetCurrency with the same URL.
     */
    private void showErrorLoadCurrent() {
        mTenDonVi1.setText("");
        mVetTat1.setText("");
        mTenDonVi2.setText("");
        mVetTat2.setText("");
        mValuesFrom.setText("");
        mValuesTo.setText("");
        new AlertDialog.Builder(getActivity(),R.style.UserDialog)
                .setMessage(R.string.check_internet)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new TaskGetCurrency(FragConvert.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL.urlCurrency());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Inverse of the two pieces in toGasMark, with the parameter holding a gas-mark reading and
     * the result on the 901 scale: mark 4 gives 25*4+250 = 350, mark 0.5 gives 100*0.5+200 = 250.
     */
    private double fromGasMark(double fromUnitId) {
        double value=0;
        if(fromUnitId>=1){
            value=25*fromUnitId+250;
        }else{
            if(fromUnitId<1){
                value=100*fromUnitId+200;
            }

        }
        return value;


    }

    /**
     * Built-in currency JSON used by getCurrencyInCache when the preference cache is empty.
     */
    private String getDefault() {
        return "[{\"id\":\"34\",\"country\":\"USD\",\"price\":\"1.2323\"},{\"id\":\"35\",\"country\":\"JPY\",\"price\":\"132.04\"},{\"id\":\"36\",\"country\":\"BGN\",\"price\":\"1.9558\"},{\"id\":\"37\",\"country\":\"CZK\",\"price\":\"25.316\"},{\"id\":\"38\",\"country\":\"DKK\",\"price\":\"7.4451\"},{\"id\":\"39\",\"country\":\"GBP\",\"price\":\"0.86745\"},{\"id\":\"40\",\"country\":\"HUF\",\"price\":\"311.40\"},{\"id\":\"41\",\"country\":\"PLN\",\"price\":\"4.1844\"},{\"id\":\"42\",\"country\":\"RON\",\"price\":\"4.6615\"},{\"id\":\"43\",\"country\":\"SEK\",\"price\":\"10.3723\"},{\"id\":\"44\",\"country\":\"CHF\",\"price\":\"1.1876\"},{\"id\":\"45\",\"country\":\"ISK\",\"price\":\"122.00\"},{\"id\":\"46\",\"country\":\"NOK\",\"price\":\"9.5973\"},{\"id\":\"47\",\"country\":\"HRK\",\"price\":\"7.4213\"},{\"id\":\"48\",\"country\":\"RUB\",\"price\":\"75.8954\"},{\"id\":\"49\",\"country\":\"TRY\",\"price\":\"5.0473\"},{\"id\":\"50\",\"country\":\"AUD\",\"price\":\"1.5893\"},{\"id\":\"51\",\"country\":\"BRL\",\"price\":\"4.1482\"},{\"id\":\"52\",\"country\":\"CAD\",\"price\":\"1.5517\"},{\"id\":\"53\",\"country\":\"CNY\",\"price\":\"7.7452\"},{\"id\":\"54\",\"country\":\"HKD\",\"price\":\"9.6734\"},{\"id\":\"55\",\"country\":\"IDR\",\"price\":\"16968.15\"},{\"id\":\"56\",\"country\":\"ILS\",\"price\":\"4.3322\"},{\"id\":\"57\",\"country\":\"INR\",\"price\":\"80.417\"},{\"id\":\"58\",\"country\":\"KRW\",\"price\":\"1319.86\"},{\"id\":\"59\",\"country\":\"MXN\",\"price\":\"22.3815\"},{\"id\":\"60\",\"country\":\"MYR\",\"price\":\"4.7770\"},{\"id\":\"61\",\"country\":\"NZD\",\"price\":\"1.6700\"},{\"id\":\"62\",\"country\":\"PHP\",\"price\":\"64.102\"},{\"id\":\"63\",\"country\":\"SGD\",\"price\":\"1.6155\"},{\"id\":\"64\",\"country\":\"THB\",\"price\":\"38.448\"},{\"id\":\"65\",\"country\":\"ZAR\",\"price\":\"14.7838\"},{\"id\":\"66\",\"country\":\"VND\",\"price\":\"28068.6353\"},{\"id\":\"67\",\"country\":\"lastupdate\",\"price\":\"1523546176452\"},]";
    }



}
