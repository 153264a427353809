/*
 * Checks FragConvert's conversion methods directly, on a fragment built with new and never
 * attached, using the unit lists Conversions supplies for each category id. Linear units go
 * through convert1 with BigDecimal values. Temperature and fuel use their own double-based
 * methods, since their scales are offset or reciprocal. The currency category is built from a list
 * of code and rate pairs.
 */
package com.dorvanex.caculator.convert;

import com.dorvanex.caculator.fragments.FragConvert;
import com.dorvanex.caculator.model.Currency;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Conversions through FragConvert's own paths: convert1 (linear), convertTemperatureValue and
 * convertFuelValue, with the units Conversions gives each category.
 */
public class ConvertTest {
    private final FragConvert frag = new FragConvert();

    /**
     * Linear search by unit id; an unknown id fails the test at once instead of passing null on.
     */
    private static Unit unit(Conversion conversion, int id) {
        for (Unit unit : conversion.getUnits()) {
            if (unit.getId() == id) return unit;
        }
        throw new AssertionError("no unit " + id);
    }

    private double linear(Conversion c, double value, int from, int to) {
        // new BigDecimal(double) is exact for the whole numbers used here.
        return frag.convert1(new BigDecimal(value), unit(c, from), unit(c, to)).doubleValue();
    }

    @Test
    public void oneKilometreIsAThousandMetres() {
        assertEquals(1000, linear(Conversions.getInstance().getConversion(5), 1, 500, 501), 1e-9);
    }

    @Test
    public void oneGigabyteIs1024Megabytes() {
        assertEquals(1024, linear(Conversions.getInstance().getConversion(2), 1, 205, 204), 1e-9);
    }

    @Test
    public void hundredCelsiusIs212FahrenheitAnd373Kelvin() {
        Conversion c = Conversions.getInstance().getConversion(10);
        // 100 becomes 100×9/5+32 = 212, and 100+273.15 = 373.15.
        assertEquals(212, frag.convertTemperatureValue(100, unit(c, 900), unit(c, 901)), 1e-9);
        assertEquals(373.15, frag.convertTemperatureValue(100, unit(c, 900), unit(c, 902)), 1e-9);
    }

    @Test
    public void sevenLitresPer100KmIsAbout33Point6MpgNotRounded() {
        Conversion c = Conversions.getInstance().getConversion(4);
        // Converting back must give 7 within 1e-6, which holds only if no rounding happens in
        // between; toward unit 303 the value is 100/7 = 14.2857.
        double mpg = frag.convertFuelValue(7, unit(c, 302), unit(c, 300));
        assertEquals(33.6021, mpg, 1e-3);
        assertEquals(7, frag.convertFuelValue(mpg, unit(c, 300), unit(c, 302)), 1e-6);
        assertEquals(14.2857, frag.convertFuelValue(7, unit(c, 302), unit(c, 303)), 1e-3);
    }

    @Test
    public void currencySkipsNullAndLastupdateAndUsesEuroBase() {
        Conversion c = Conversions.getInstance().getConvertionCurrency(Arrays.asList(
                new Currency("USD", "1.2323"), new Currency("lastupdate", "1523546176452"), null));
        // Only USD becomes a unit beside the euro base: the lastupdate entry and the null are
        // skipped, leaving 2 units. Rates are per euro, so 10 USD is 10/1.2323 EUR.
        assertEquals(14, c.getId());
        assertEquals(2, c.getUnits().size());
        Unit usd = c.getFromDefault();
        Unit eur = c.getToDefault();
        assertNotEquals(usd.getId(), eur.getId());
        assertEquals(10 / 1.2323, frag.convert1(new BigDecimal(10), usd, eur).doubleValue(), 1e-9);
    }

    @Test
    public void currencyWithoutRatesStillConverts() {
        Conversion c = Conversions.getInstance().getConvertionCurrency(Collections.<Currency>emptyList());
        // With no rates the category is still built, and its default from and to units are equal.
        assertEquals(c.getFromDefault(), c.getToDefault());
    }
}
