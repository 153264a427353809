/*
 * Measures, without drawing, how far an expression string extends horizontally, including segments
 * opened by Constan marker characters. drawMain walks the string, and on each marker it calls a
 * helper that splits the segment into parts with Utils4. The helper measures each part through a
 * recursive drawMain call and returns a MeasurFracMode holding the end x and the number of
 * characters consumed, which drawMain adds to its index. One Paint is shared by every level, and
 * its text size changes as parts are measured at reduced sizes.
 */
package com.dorvanex.caculator.grapfic;

import android.graphics.Paint;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils4;
import com.dorvanex.caculator.grapfic.model.MeasurFracMode;
import com.dorvanex.caculator.model.HeSo;

public class MeasurFrac {

	/**
	 * Static synchronized, so it locks on the class and every measurement, including recursive
	 * ones, runs one at a time. The returned count is always values.length(), whatever was
	 * scanned.
	 */
	synchronized
	public static MeasurFracMode drawMain(Paint p, float xStart,String values, float sTextsize) {
		int i = 0;
		p.setTextSize(sTextsize);
		float xDraw = xStart;
		try {
			int lenValues = values.length();
					
			// i advances by each helper's reported count, so a wrong count in any helper shifts
			// the parsing of everything after it.
			while (i < lenValues) {
				char cha = values.charAt(i);

				if (cha == Constan.FRAC_L_CH) {
					MeasurFracMode data = ngoacNhon(p, xDraw, values, i,
							sTextsize);
					i += data.count();
					xDraw = data.xEnd();
					
				} else if (cha == Constan.CAN2_L_CH) {
					MeasurFracMode data = drawCanHai(p, xDraw, values,
							i, sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.EXP_CH) {
					// The exponent marker is measured as the text "×10" at 80 percent size plus 2
					// pixels, after which the full size is restored.
					p.setTextSize(sTextsize*0.8f);
					xDraw += p.measureText("\u00d710") + 2;
					p.setTextSize(sTextsize);
					i++;
				} else if (cha == Constan.CANN_L_CH) {
					MeasurFracMode data = drawCanN(p, xDraw, values,
							i, sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.HS_HSO_LEFT_CH) {
					MeasurFracMode data = honSo(p, xDraw, values, i,
							sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.MU_L_CH) {
					MeasurFracMode data = mu(p, xDraw, values, i, sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.EMU_L_CH) {
					MeasurFracMode data = eMu(p, xDraw, values, i,
							sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.LOGN_L_CH) {
					MeasurFracMode data = drawLogN(p, xDraw, values, i,sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.SUM_L_CH) {
					MeasurFracMode data = drawTongDay(p, xDraw, values, i,
							sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				} else if (cha == Constan.PRODUCT_L_CH) {
					MeasurFracMode data = drawTichDay(p, xDraw, values, i,
							sTextsize);
					i += data.count();
					xDraw = data.xEnd();
				}	else if (cha == '(' || cha == ')') {
					i++;
					xDraw = xDraw + Utils4.addNgoacTrai10;
				} else {
					// Restores the full size, since an earlier helper may have left the paint at a
					// reduced size.
					p.setTextSize(sTextsize);
					xDraw = xDraw + p.measureText(String.valueOf(cha)) + 2;
					i++;
				}
			}
		} catch (Exception e) {
			// malformed input: keep the width measured so far
		}
	
		return new MeasurFracMode(xDraw, values.length());
	}

	/**
	 * Measures the leading part at 85 percent size, then measures the other two parts from the
	 * same x. Their ends are merged with Utils.getMaxBa rather than added, and 2 pixels follow.
	 * The consumed count is the three lengths plus 4 marker characters.
	 */
	private static MeasurFracMode honSo(Paint p, float xDraw,
			String values, int iSt, float sTextsize) {
		String[] hValues = Utils4.getHonSo(values, iSt + 1);

		String hs = hValues[0];
		String ts = hValues[1];
		String ms = hValues[2];
		MeasurFracMode data0 = drawMain(p, xDraw,  hs, sTextsize * 0.85f);
		float xStr = data0.xEnd();
		MeasurFracMode data1 = drawMain(p, xStr,ts,  sTextsize);
		MeasurFracMode data2 = drawMain(p, xStr,ms,  sTextsize);
		float xEnd = Utils.getMaxBa(data1.xEnd(), data2.xEnd());
		int count = ts.length() + ms.length() + hs.length() + 4;
		return new MeasurFracMode(xEnd + 2, count);
	}

	/**
	 * Both parts start at the same x and their ends are merged with getMaxBa; the count is the two
	 * lengths plus 3.
	 */
	private static MeasurFracMode ngoacNhon(Paint p, float xDraw,
			String values, int iSt, float sTextsize) {
		String[] fValues = Utils4.getFrac(values, iSt + 1);
		String ts = fValues[0];
		String ms = fValues[1];
		MeasurFracMode data0 = drawMain(p, xDraw,  ts, sTextsize);
		MeasurFracMode data1 = drawMain(p, xDraw, ms,  sTextsize);
		float xEnd = Utils.getMaxBa(data0.xEnd(), data1.xEnd());
		int count = ts.length() + ms.length() + 3;
		return new MeasurFracMode(xEnd + 2, count);
	}
	
	/**
	 * Measures both limit strings from xDraw at the reduced Utils4.doGiam size, one prefixed with
	 * "x = ". The parenthesised body starts at getMaxBa of those ends and the end of the ∑ glyph.
	 * The count is the three part lengths plus 4.
	 */
	private static MeasurFracMode drawTongDay(Paint p, float xDraw,
			String values, int iSt, float sTextsize) {
	
		String []sumValues = Utils4.getSum(values, iSt+1);
		String hss = sumValues[0];
		String strStart = sumValues[1];
		String strEnd = sumValues[2];
		p.setTextSize(sTextsize);
		MeasurFracMode dataStart = drawMain(p, xDraw, strEnd,sTextsize*Utils4.doGiam);
		MeasurFracMode dataXStart = drawMain(p, xDraw,"x = " + strStart, sTextsize*Utils4.doGiam);
		p.setTextSize(sTextsize);
		float xFrac = Utils.getMaxBa(xDraw + p.measureText("\u2211"),dataStart.xEnd(),dataXStart.xEnd());
		MeasurFracMode dataFrac = drawMain(p, xFrac, "(" + hss + ")", sTextsize);
		
	int count = strStart.length() + strEnd.length() + hss.length()+4;
	return new MeasurFracMode(dataFrac.xEnd(), count);
	}
	
	/**
	 * Same layout as drawTongDay, but with the ∏ glyph and the parts from Utils4.getProduct.
	 */
	private static MeasurFracMode drawTichDay(Paint p, float xDraw,
			String values, int iSt, float sTextsize) {
		String []sumValues = Utils4.getProduct(values, iSt+1);
		String hss = sumValues[0];
		String strStart = sumValues[1];
		String strEnd = sumValues[2];
		p.setTextSize(sTextsize);
		MeasurFracMode dataStart = drawMain(p, xDraw, strEnd,sTextsize*Utils4.doGiam);
		MeasurFracMode dataXStart = drawMain(p,xDraw,"x = " + strStart,sTextsize*Utils4.doGiam);
		p.setTextSize(sTextsize);
		float xFrac = Utils.getMaxBa(xDraw + p.measureText("\u220f"),dataStart.xEnd(),dataXStart.xEnd());
		MeasurFracMode dataFrac = drawMain(p, xFrac,"(" + hss + ")",sTextsize);
		
	int count = strStart.length() + strEnd.length() + hss.length()+4;
	return new MeasurFracMode(dataFrac.xEnd(), count);
	}

	/**
	 * Skips the width of "log" plus 2, measures the first coefficient at reduced size, then
	 * measures the second in parentheses at full size from where the first ends. The count is both
	 * lengths plus 3.
	 */
	private static MeasurFracMode drawLogN(Paint p, float xDraw,String values, int iSt, float sTextSize) {
		HeSo data = Utils4.getLogN(values, iSt+1);
		float xStart = xDraw + p.measureText("log") + 2;
		MeasurFracMode dataN = drawMain(p, drawMain(p, xStart, data.getHeso1(), sTextSize*Utils4.doGiam).xEnd(),"(" + data.getHeso2() + ")",sTextSize);
		int count = data.getHeso1().length() + data.getHeso2().length()+3;
		return new MeasurFracMode(dataN.xEnd(),count);
	}


	/**
	 * Passes the marker index itself to Utils4.getMu, not the next index. Only the second
	 * coefficient is measured, at reduced size from xDraw, and the count is its length plus 2.
	 */
	private static MeasurFracMode mu(Paint p, float xDraw, String values,
			int iSt, float sTextsize) {
		HeSo data = Utils4.getMu(values, iSt);
		MeasurFracMode dataMu = drawMain(p, xDraw, data.getHeso2(), sTextsize * Utils4.doGiam);
		return new MeasurFracMode(dataMu.xEnd(),data.getHeso2().length()+2);
	}

	/**
	 * Skips Constan.E_LAMA, measured at the paint's current size, plus 2, then measures the
	 * exponent at reduced size; the count is the exponent length plus 2.
	 */
	private static MeasurFracMode eMu(Paint p, float xDraw, String values,
			int iSt, float sTextsize) {
		String data = Utils4.getEmu(values, iSt+1);
		xDraw += p.measureText(Constan.E_LAMA) + 2;
		MeasurFracMode dataMu = drawMain(p, xDraw, data, sTextsize*Utils4.doGiam);
	
		return new MeasurFracMode(dataMu.xEnd(),data.length()+2);
	}

	/**
	 * Measures the first part at reduced size, adds a Utils4.sizeDrawCan gap, then measures the
	 * second part at full size; the count is both lengths plus 3.
	 */
	private static MeasurFracMode drawCanN(Paint p, float xDraw,
			String values, int iSt, float sTextsize) {
		HeSo data = Utils4.getCanN(values, iSt + 1);	
		MeasurFracMode data0 = drawMain(p, xDraw, data.getHeso1(), sTextsize*Utils4.doGiam);
		float xd = data0.xEnd()+Utils4.sizeDrawCan;
		MeasurFracMode datan = drawMain(p, xd, data.getHeso2(), sTextsize);
		int count = data.getHeso1().length()+data.getHeso2().length() + 3;
		return new MeasurFracMode(datan.xEnd(),count);
	}

	/**
	 * The content starts two sizeDrawCan widths in; the count is its length plus 2.
	 */
	private static MeasurFracMode drawCanHai(Paint p, float xDraw,String values, int iSt, float sTextsize) {
		String data = Utils4.getCan2(values, iSt+1);
		MeasurFracMode dataC = drawMain(p, xDraw+(2*Utils4.sizeDrawCan),data, sTextsize);
		return new MeasurFracMode(dataC.xEnd(),data.length() + 2);
	}

}
