/*
 * Builds the converter's unit categories from fixed factor tables and, for currency, from a list
 * of exchange rates. getInstance hands out one lazily created shared instance, which keeps no
 * state of its own: getConversion switches on a category id and builds a fresh unit list on every
 * call, so callers never share a list. getConvertionCurrency starts from EUR and adds one unit for
 * each usable rate, looking up code, name and symbol in the CURRENCIES table by row. Both return a
 * Conversion whose default pair comes from unit ids, which Conversion matches against its list.
 */
package com.dorvanex.caculator.convert;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.Currency;

import java.util.ArrayList;
import java.util.List;

/**
 * The converter's categories, by the ids FragConvert.newInstance receives from the menu. Each
 * linear unit carries exact defined factors to its category's base unit. Temperature converts by
 * unit id (900-908) in FragConvert, so its factors are unused. Fuel uses miles per US gallon as
 * base, and 302 (L/100 km) is reciprocal: FragConvert divides its factor by the value.
 */
public class Conversions {
    /**
     * Category ids, as passed to getConversion and stored as Conversion.getId(). Unit ids inside a
     * category are chosen separately (fuel, id 4, uses 300-303), so these values say nothing about
     * unit ids.
     */
    private static final int AREA = 0;
    private static final int COOKING = 1;
    private static final int STORAGE = 2;
    private static final int ENERGY = 3;
    private static final int FUEL = 4;
    private static final int LENGTH = 5;
    private static final int MASS = 6;
    private static final int POWER = 7;
    private static final int PRESSURE = 8;
    private static final int SPEED = 9;
    private static final int TEMPERATURE = 10;
    private static final int TIME = 11;
    private static final int VOLUME = 13;
    private static final int CURRENCY = 14;
    /**
     * Currency unit ids are this plus the CURRENCIES row: EUR is 1400 and USD 1401.
     */
    private static final int CURRENCY_FIRST_ID = 1400;

    /**
     * L/100 km times mpg (US) = 100 * 3.785411784 / 1.609344. FragConvert's 302 branches divide
     * with the scale of new BigDecimal(this factor); being no short binary fraction, it keeps
     * dozens of decimals, where 100.0 would round results to integers.
     */
    private static final double L100KM = 378.5411784 / 1.609344;

    /**
     * Code, name and symbol of every currency the converter can show; a unit's id is 1400 plus
     * its row, so saved ids stay valid whatever the rate list holds. EUR is the base.
     */
    private static final Object[][] CURRENCIES = {
            {"EUR", R.string.cv_cur_eur, R.string.cv_cur_eur_sym},
            {"USD", R.string.cv_cur_usd, R.string.cv_cur_usd_sym},
            {"JPY", R.string.cv_cur_jpy, R.string.cv_cur_jpy_sym},
            {"BGN", R.string.cv_cur_bgn, R.string.cv_cur_bgn_sym},
            {"CZK", R.string.cv_cur_czk, R.string.cv_cur_czk_sym},
            {"DKK", R.string.cv_cur_dkk, R.string.cv_cur_dkk_sym},
            {"GBP", R.string.cv_cur_gbp, R.string.cv_cur_gbp_sym},
            {"HUF", R.string.cv_cur_huf, R.string.cv_cur_huf_sym},
            {"PLN", R.string.cv_cur_pln, R.string.cv_cur_pln_sym},
            {"RON", R.string.cv_cur_ron, R.string.cv_cur_ron_sym},
            {"SEK", R.string.cv_cur_sek, R.string.cv_cur_sek_sym},
            {"CHF", R.string.cv_cur_chf, R.string.cv_cur_chf_sym},
            {"ISK", R.string.cv_cur_isk, R.string.cv_cur_isk_sym},
            {"NOK", R.string.cv_cur_nok, R.string.cv_cur_nok_sym},
            {"HRK", R.string.cv_cur_hrk, R.string.cv_cur_hrk_sym},
            {"RUB", R.string.cv_cur_rub, R.string.cv_cur_rub_sym},
            {"TRY", R.string.cv_cur_try, R.string.cv_cur_try_sym},
            {"AUD", R.string.cv_cur_aud, R.string.cv_cur_aud_sym},
            {"BRL", R.string.cv_cur_brl, R.string.cv_cur_brl_sym},
            {"CAD", R.string.cv_cur_cad, R.string.cv_cur_cad_sym},
            {"CNY", R.string.cv_cur_cny, R.string.cv_cur_cny_sym},
            {"HKD", R.string.cv_cur_hkd, R.string.cv_cur_hkd_sym},
            {"IDR", R.string.cv_cur_idr, R.string.cv_cur_idr_sym},
            {"ILS", R.string.cv_cur_ils, R.string.cv_cur_ils_sym},
            {"INR", R.string.cv_cur_inr, R.string.cv_cur_inr_sym},
            {"KRW", R.string.cv_cur_krw, R.string.cv_cur_krw_sym},
            {"MXN", R.string.cv_cur_mxn, R.string.cv_cur_mxn_sym},
            {"MYR", R.string.cv_cur_myr, R.string.cv_cur_myr_sym},
            {"NZD", R.string.cv_cur_nzd, R.string.cv_cur_nzd_sym},
            {"PHP", R.string.cv_cur_php, R.string.cv_cur_php_sym},
            {"SGD", R.string.cv_cur_sgd, R.string.cv_cur_sgd_sym},
            {"THB", R.string.cv_cur_thb, R.string.cv_cur_thb_sym},
            {"ZAR", R.string.cv_cur_zar, R.string.cv_cur_zar_sym},
            {"VND", R.string.cv_cur_vnd, R.string.cv_cur_vnd_sym},
    };

    /**
     * Created on first getInstance call; the class holds no other instance state, so every caller
     * gets the same tables.
     */
    private static Conversions mInstance;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances.
     */
    public static synchronized Conversions getInstance() {
        if (mInstance == null) {
            mInstance = new Conversions();
        }
        return mInstance;
    }

    /**
     * A unit whose value times num / den is in the base unit.
     */
    private static Unit unit(int id, int label, int symbol, double num, double den) {
        // Both directions come straight from the exact pair instead of inverting a rounded factor:
        // unit(1001, ..., 1, 3.6) gives toBase 1/3.6 ≈ 0.27778 and fromBase exactly 3.6.
        return new Unit(id, label, symbol, num / den, den / num);
    }

    /**
     * Each call allocates a new list and new Unit objects, so a caller may keep or change what it
     * gets without touching later results.
     */
    public Conversion getConversion(int id) {
        List<Unit> units = new ArrayList<>();
        switch (id) {
            // Base unit is the square metre: 1 acre = 4046.8564224 m², and a new screen opens from
            // m² (id 1) to ft² (id 8).
            case AREA:
                units.add(unit(0, R.string.cv_km2, R.string.cv_km2_sym, 1e6, 1));
                units.add(unit(1, R.string.cv_m2, R.string.cv_m2_sym, 1, 1));
                units.add(unit(2, R.string.cv_cm2, R.string.cv_cm2_sym, 1e-4, 1));
                units.add(unit(3, R.string.cv_mm2, R.string.cv_mm2_sym, 1e-6, 1));
                units.add(unit(4, R.string.cv_ha, R.string.cv_ha_sym, 1e4, 1));
                units.add(unit(5, R.string.cv_acre, R.string.cv_acre_sym, 4046.8564224, 1));
                units.add(unit(6, R.string.cv_mi2, R.string.cv_mi2_sym, 2589988.110336, 1));
                units.add(unit(7, R.string.cv_yd2, R.string.cv_yd2_sym, 0.83612736, 1));
                units.add(unit(8, R.string.cv_ft2, R.string.cv_ft2_sym, 0.09290304, 1));
                units.add(unit(9, R.string.cv_in2, R.string.cv_in2_sym, 0.00064516, 1));
                return new Conversion(id, units, 1, 8);
            // Base unit is the millilitre; 1 cup = 236.5882365 mL, so tsp, tbsp and fl oz are
            // fixed fractions of it.
            case COOKING:
                units.add(unit(100, R.string.cv_tsp, R.string.cv_tsp_sym, 4.92892159375, 1));
                units.add(unit(101, R.string.cv_tbsp, R.string.cv_tbsp_sym, 14.78676478125, 1));
                units.add(unit(102, R.string.cv_cup, R.string.cv_cup_sym, 236.5882365, 1));
                units.add(unit(103, R.string.cv_floz, R.string.cv_floz_sym, 29.5735295625, 1));
                units.add(unit(104, R.string.cv_pint, R.string.cv_pint_sym, 473.176473, 1));
                units.add(unit(105, R.string.cv_quart, R.string.cv_quart_sym, 946.352946, 1));
                units.add(unit(106, R.string.cv_gal, R.string.cv_gal_sym, 3785.411784, 1));
                units.add(unit(107, R.string.cv_ml, R.string.cv_ml_sym, 1, 1));
                units.add(unit(108, R.string.cv_l, R.string.cv_l_sym, 1000, 1));
                return new Conversion(id, units, 102, 107);
            // Base unit is the byte. Bit-based units divide by 8: 1 kbit = 1024 / 8 = 128 bytes, 1
            // Mbit = 1048576 / 8 = 131072.
            case STORAGE:
                // num 1 and den 8 give toBase 0.125 bytes per bit and fromBase 8 bits per byte.
                units.add(unit(200, R.string.cv_bit, R.string.cv_bit_sym, 1, 8));
                units.add(unit(201, R.string.cv_byte, R.string.cv_byte_sym, 1, 1));
                units.add(unit(202, R.string.cv_kb, R.string.cv_kb_sym, 1024, 1));
                units.add(unit(204, R.string.cv_mb, R.string.cv_mb_sym, 1048576, 1));
                units.add(unit(205, R.string.cv_gb, R.string.cv_gb_sym, 1073741824, 1));
                units.add(unit(206, R.string.cv_tb, R.string.cv_tb_sym, 1099511627776.0, 1));
                units.add(unit(207, R.string.cv_kbit, R.string.cv_kbit_sym, 128, 1));
                units.add(unit(208, R.string.cv_mbit, R.string.cv_mbit_sym, 131072, 1));
                units.add(unit(209, R.string.cv_gbit, R.string.cv_gbit_sym, 134217728, 1));
                return new Conversion(id, units, 204, 205);
            // Base unit is the joule; kcal is 4184 J and kWh 3600 × 1000 J.
            case ENERGY:
                units.add(unit(400, R.string.cv_j, R.string.cv_j_sym, 1, 1));
                units.add(unit(401, R.string.cv_kj, R.string.cv_kj_sym, 1e3, 1));
                units.add(unit(402, R.string.cv_cal, R.string.cv_cal_sym, 4.184, 1));
                units.add(unit(403, R.string.cv_kcal, R.string.cv_kcal_sym, 4184, 1));
                units.add(unit(404, R.string.cv_wh, R.string.cv_wh_sym, 3600, 1));
                units.add(unit(405, R.string.cv_kwh, R.string.cv_kwh_sym, 3.6e6, 1));
                units.add(unit(406, R.string.cv_btu, R.string.cv_btu_sym, 1055.05585262, 1));
                units.add(unit(407, R.string.cv_ftlbf, R.string.cv_ftlbf_sym, 1.3558179483314004, 1));
                units.add(unit(408, R.string.cv_ev, R.string.cv_ev_sym, 1.602176634e-19, 1));
                return new Conversion(id, units, 403, 401);
            // Base unit is miles per US gallon.
            case FUEL:
                units.add(unit(300, R.string.cv_mpgus, R.string.cv_mpgus_sym, 1, 1));
                // 1 mpg (UK) = 3.785411784 / 4.54609 ≈ 0.8327 mpg (US), since the UK gallon is
                // larger.
                units.add(unit(301, R.string.cv_mpguk, R.string.cv_mpguk_sym, 3.785411784, 4.54609));
                // Built directly rather than by unit(): mpg = L100KM / x and x = L100KM / mpg, so
                // the same constant (≈ 235.21) serves both directions.
                units.add(new Unit(302, R.string.cv_l100km, R.string.cv_l100km_sym, L100KM, L100KM));
                // 1 km/L = 3.785411784 / 1.609344 ≈ 2.352 mpg (US).
                units.add(unit(303, R.string.cv_kml, R.string.cv_kml_sym, 3.785411784, 1.609344));
                // Opens from L/100 km to mpg (US).
                return new Conversion(id, units, 302, 300);
            // Base unit is the metre; sub-metre units use den so their factors are 1/100, 1/1000
            // and so on.
            case LENGTH:
                units.add(unit(500, R.string.cv_km, R.string.cv_km_sym, 1000, 1));
                units.add(unit(501, R.string.cv_m, R.string.cv_m_sym, 1, 1));
                units.add(unit(502, R.string.cv_cm, R.string.cv_cm_sym, 1, 100));
                units.add(unit(503, R.string.cv_mm, R.string.cv_mm_sym, 1, 1000));
                units.add(unit(504, R.string.cv_um, R.string.cv_um_sym, 1, 1e6));
                units.add(unit(505, R.string.cv_nm, R.string.cv_nm_sym, 1, 1e9));
                units.add(unit(506, R.string.cv_mi, R.string.cv_mi_sym, 1609.344, 1));
                units.add(unit(507, R.string.cv_yd, R.string.cv_yd_sym, 0.9144, 1));
                units.add(unit(508, R.string.cv_ft, R.string.cv_ft_sym, 0.3048, 1));
                units.add(unit(509, R.string.cv_in, R.string.cv_in_sym, 0.0254, 1));
                units.add(unit(510, R.string.cv_nmi, R.string.cv_nmi_sym, 1852, 1));
                return new Conversion(id, units, 501, 508);
            // Base unit is the kilogram; 1 lb = 0.45359237 kg and 1 oz = 1/16 of that.
            case MASS:
                units.add(unit(600, R.string.cv_t, R.string.cv_t_sym, 1000, 1));
                units.add(unit(601, R.string.cv_kg, R.string.cv_kg_sym, 1, 1));
                units.add(unit(602, R.string.cv_g, R.string.cv_g_sym, 1, 1000));
                units.add(unit(603, R.string.cv_mg, R.string.cv_mg_sym, 1, 1e6));
                units.add(unit(604, R.string.cv_ug, R.string.cv_ug_sym, 1, 1e9));
                units.add(unit(605, R.string.cv_longton, R.string.cv_longton_sym, 1016.0469088, 1));
                units.add(unit(606, R.string.cv_shortton, R.string.cv_shortton_sym, 907.18474, 1));
                units.add(unit(607, R.string.cv_st, R.string.cv_st_sym, 6.35029318, 1));
                units.add(unit(608, R.string.cv_lb, R.string.cv_lb_sym, 0.45359237, 1));
                units.add(unit(609, R.string.cv_oz, R.string.cv_oz_sym, 0.028349523125, 1));
                return new Conversion(id, units, 601, 608);
            // Base unit is the watt; ft·lbf/s reuses the ft·lbf factor from ENERGY because both
            // are per joule or per second.
            case POWER:
                units.add(unit(700, R.string.cv_w, R.string.cv_w_sym, 1, 1));
                units.add(unit(701, R.string.cv_kw, R.string.cv_kw_sym, 1e3, 1));
                units.add(unit(702, R.string.cv_mw, R.string.cv_mw_sym, 1e6, 1));
                units.add(unit(703, R.string.cv_hp, R.string.cv_hp_sym, 745.69987158227022, 1));
                units.add(unit(704, R.string.cv_ps, R.string.cv_ps_sym, 735.49875, 1));
                units.add(unit(705, R.string.cv_btuh, R.string.cv_btuh_sym, 0.29307107017, 1));
                units.add(unit(706, R.string.cv_ftlbfs, R.string.cv_ftlbfs_sym, 1.3558179483314004, 1));
                return new Conversion(id, units, 701, 703);
            // Base unit is the pascal.
            case PRESSURE:
                units.add(unit(800, R.string.cv_pa, R.string.cv_pa_sym, 1, 1));
                units.add(unit(801, R.string.cv_kpa, R.string.cv_kpa_sym, 1e3, 1));
                units.add(unit(802, R.string.cv_mpa, R.string.cv_mpa_sym, 1e6, 1));
                units.add(unit(803, R.string.cv_bar, R.string.cv_bar_sym, 1e5, 1));
                units.add(unit(804, R.string.cv_mbar, R.string.cv_mbar_sym, 100, 1));
                units.add(unit(805, R.string.cv_atm, R.string.cv_atm_sym, 101325, 1));
                units.add(unit(806, R.string.cv_psi, R.string.cv_psi_sym, 6894.757293168, 1));
                units.add(unit(807, R.string.cv_mmhg, R.string.cv_mmhg_sym, 133.322387415, 1));
                // 1 torr = 101325 / 760 ≈ 133.322 Pa, kept as a ratio instead of a rounded
                // decimal.
                units.add(unit(808, R.string.cv_torr, R.string.cv_torr_sym, 101325, 760));
                units.add(unit(809, R.string.cv_inhg, R.string.cv_inhg_sym, 3386.389, 1));
                return new Conversion(id, units, 803, 806);
            // Base unit is metres per second: 1 knot = 1852 / 3600 ≈ 0.5144 m/s and 1 km/h = 1 /
            // 3.6.
            case SPEED:
                units.add(unit(1000, R.string.cv_ms, R.string.cv_ms_sym, 1, 1));
                units.add(unit(1001, R.string.cv_kmh, R.string.cv_kmh_sym, 1, 3.6));
                units.add(unit(1002, R.string.cv_mph, R.string.cv_mph_sym, 0.44704, 1));
                units.add(unit(1003, R.string.cv_knot, R.string.cv_knot_sym, 1852, 3600));
                units.add(unit(1004, R.string.cv_fts, R.string.cv_fts_sym, 0.3048, 1));
                return new Conversion(id, units, 1001, 1002);
            // All factors are 1, so linear conversion through these units would return the input
            // unchanged.
            case TEMPERATURE:
                units.add(unit(900, R.string.cv_c, R.string.cv_c_sym, 1, 1));
                units.add(unit(901, R.string.cv_f, R.string.cv_f_sym, 1, 1));
                units.add(unit(902, R.string.cv_k, R.string.cv_k_sym, 1, 1));
                units.add(unit(903, R.string.cv_r, R.string.cv_r_sym, 1, 1));
                units.add(unit(904, R.string.cv_de, R.string.cv_de_sym, 1, 1));
                units.add(unit(905, R.string.cv_n, R.string.cv_n_sym, 1, 1));
                units.add(unit(906, R.string.cv_re, R.string.cv_re_sym, 1, 1));
                units.add(unit(907, R.string.cv_ro, R.string.cv_ro_sym, 1, 1));
                units.add(unit(908, R.string.cv_gas, R.string.cv_gas_sym, 1, 1));
                // Opens from unit 900 to unit 901.
                return new Conversion(id, units, 900, 901);
            // Base unit is the second; a year here is 365 × 86400 = 31536000 s.
            case TIME:
                units.add(unit(1100, R.string.cv_ns, R.string.cv_ns_sym, 1, 1e9));
                units.add(unit(1101, R.string.cv_us, R.string.cv_us_sym, 1, 1e6));
                units.add(unit(1102, R.string.cv_msec, R.string.cv_msec_sym, 1, 1000));
                units.add(unit(1103, R.string.cv_s, R.string.cv_s_sym, 1, 1));
                units.add(unit(1104, R.string.cv_min, R.string.cv_min_sym, 60, 1));
                units.add(unit(1105, R.string.cv_h, R.string.cv_h_sym, 3600, 1));
                units.add(unit(1106, R.string.cv_day, R.string.cv_day_sym, 86400, 1));
                units.add(unit(1107, R.string.cv_week, R.string.cv_week_sym, 604800, 1));
                units.add(unit(1108, R.string.cv_year, R.string.cv_year_sym, 31536000, 1));
                return new Conversion(id, units, 1105, 1104);
            // Base unit is the litre; unit ids 1300 upward are distinct from the cooking units
            // even where the labels match.
            case VOLUME:
                units.add(unit(1300, R.string.cv_ml, R.string.cv_ml_sym, 1, 1000));
                units.add(unit(1301, R.string.cv_l, R.string.cv_l_sym, 1, 1));
                units.add(unit(1302, R.string.cv_m3, R.string.cv_m3_sym, 1000, 1));
                units.add(unit(1303, R.string.cv_cm3, R.string.cv_cm3_sym, 1, 1000));
                units.add(unit(1304, R.string.cv_gal, R.string.cv_gal_sym, 3.785411784, 1));
                units.add(unit(1305, R.string.cv_galuk, R.string.cv_galuk_sym, 4.54609, 1));
                units.add(unit(1306, R.string.cv_quart, R.string.cv_quart_sym, 0.946352946, 1));
                units.add(unit(1307, R.string.cv_pint, R.string.cv_pint_sym, 0.473176473, 1));
                units.add(unit(1308, R.string.cv_cup, R.string.cv_cup_sym, 0.2365882365, 1));
                units.add(unit(1309, R.string.cv_floz, R.string.cv_floz_sym, 0.0295735295625, 1));
                units.add(unit(1310, R.string.cv_ft3, R.string.cv_ft3_sym, 28.316846592, 1));
                units.add(unit(1311, R.string.cv_in3, R.string.cv_in3_sym, 0.016387064, 1));
                return new Conversion(id, units, 1301, 1304);
        }
        // Any id with no case above, 12 among them, ends here.
        throw new IllegalArgumentException("No conversion " + id);
    }

    /**
     * Builds the currency conversion from rates given as units per 1 EUR. Null entries (the
     * built-in list ends in ",]"), the "lastupdate" entry, unknown codes and unreadable prices
     * are skipped. EUR is always present, so the result is never null; it starts from USD when
     * given, else EUR, to EUR.
     */
    public Conversion getConvertionCurrency(List<Currency> rates) {
        // Order of adds is the order the units appear in the returned Conversion.
        List<Unit> units = new ArrayList<>();
        // Row 0 (EUR) goes in first with factors 1 and 1, so the list is never empty and
        // Conversion's fallbacks to the first and last unit always find one.
        units.add(currencyUnit(0, 1, 1));
        // Stays at EUR unless a usable USD rate shows up below.
        int fromDefault = CURRENCY_FIRST_ID;
        if (rates != null) {
            for (Currency rate : rates) {
                // The null code has to be ruled out here because indexOf calls trim() on it.
                if (rate == null || rate.currency() == null || "lastupdate".equals(rate.currency())) continue;
                int row = indexOf(rate.currency());
                // row 0 is EUR, already added, and -1 is an unknown code; for a repeated code the
                // first usable rate wins.
                if (row <= 0 || containsId(units, CURRENCY_FIRST_ID + row)) continue;
                double price;
                try {
                    // Catching Exception covers both a null spot (NullPointerException) and
                    // unparsable text (NumberFormatException).
                    price = Double.parseDouble(rate.spot());
                } catch (Exception e) {
                    continue;
                }
                // Written as !(price > 0) so NaN, whose comparisons are all false, is rejected
                // along with zero and negatives; infinity would make 1 / price zero.
                if (!(price > 0) || Double.isInfinite(price)) continue;
                // Rates are per 1 EUR: a USD spot of "1.08" gives toBase 1 / 1.08 ≈ 0.9259 EUR per
                // dollar and fromBase 1.08 dollars per euro.
                units.add(currencyUnit(row, 1 / price, price));
                // Only a rate that passed every check moves the default, so a skipped USD entry
                // leaves EUR as the start.
                if ("USD".equals(rate.currency())) fromDefault = CURRENCY_FIRST_ID + row;
            }
        }
        // Target default is always EUR (1400), which is always in the list.
        return new Conversion(CURRENCY, units, fromDefault, CURRENCY_FIRST_ID);
    }

    /**
     * The table holds Object, so the boxed resource ids are cast back to Integer; row must be a
     * valid index into CURRENCIES.
     */
    private static Unit currencyUnit(int row, double toBase, double fromBase) {
        return new Unit(CURRENCY_FIRST_ID + row, (Integer) CURRENCIES[row][1],
                (Integer) CURRENCIES[row][2], toBase, fromBase);
    }

    /**
     * Linear search over the table's rows; returns the row of the first match or -1.
     */
    private static int indexOf(String code) {
        for (int i = 0; i < CURRENCIES.length; i++) {
            // The code is trimmed and upper-cased before comparing, so " usd" matches the USD row.
            if (CURRENCIES[i][0].equals(code.trim().toUpperCase())) return i;
        }
        return -1;
    }

    /**
     * Linear scan by unit id, used to keep one unit for each currency.
     */
    private static boolean containsId(List<Unit> units, int id) {
        for (Unit unit : units) {
            if (unit.getId() == id) return true;
        }
        return false;
    }
}
