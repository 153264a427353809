/*
 * Lays out and paints a calculator expression string onto a canvas one character at a time,
 * wrapping lines and scrolling so that the line holding the '|' character stays in view. run
 * clears the recorded point list and hands the text (the view's tag, or setText's value when there
 * is no view) to drawMain. drawMain picks a text size in setUpPaint and pre-measures the wrapped
 * height with getHeightDraw. It then derives a vertical offset through appliToCanvas and the
 * Perspective2 scroll state, and draws each character with drawChar. Drawing fills mListPoint with
 * the origins of recognised characters, which getListPoint exposes afterwards.
 */
package com.dorvanex.caculator.grapfic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.theme.GetColor;

import java.util.ArrayList;
import java.util.List;

public class DrawStand {

	/**
	 * Scroll state shared with the owner: appliToCanvas sets its scroll limit and reads its Y
	 * translation.
	 */
	private Perspective2 perspective;
	private float widthParents;
	private float heightParents;
	private List<PointF> mListPoint;
	private View mView;
	/**
	 * Pixel gap added after every drawn character and also used in every width estimate.
	 */
	private int paddingNum = 6;
	/**
	 * Text size tiers that setUpPaint steps down through as the text gets longer.
	 */
	private float textSize1 = 90;
	private float textSize2 = 70;
	private float textSize3 = 60;
	private float heightLine = 100f;
	private String valuesMain = "";
	/**
	 * Baseline y of the line holding '|'. Each getHeightDraw call rewrites it, setting 0 when
	 * there is no '|'.
	 */
	private float yContro = 100f;
	

	public void setPerspective(Perspective2 perspective) {
		this.perspective = perspective;
	}

	/**
	 * Requires setPerspective to have been called first; otherwise perspective is null.
	 */
	public void resetPerpec() {
		perspective.resetTransaction();
	}

	public DrawStand(View v) {
		mView = v;
	}

	public void setWidthParents(float w) {
		widthParents = w;
	}
	
	

	public void setHeightParents(float heightParents) {
		this.heightParents = heightParents;
	}

	public List<PointF> getListPoint() {
		if (mListPoint == null)
			return new ArrayList<PointF>();
		return mListPoint;
	}

	public void setText(String val) {
		valuesMain = val;
	}
	
	/**
	 * The view's tag takes precedence, so setText only has an effect when the drawer was built
	 * without a view.
	 */
	public String getValues() {
		if(mView ==null) return valuesMain;
		return (String) mView.getTag();
	}
	/**
	 * When the last baseline y passes heightParents-30, the overflow becomes the perspective's
	 * scroll limit and its current Y translation is returned as the offset; for example,
	 * heightParents 800 and y 900 give a limit of 130. Otherwise the scroll is cleared and 0 is
	 * returned. Without a perspective the offset is always 0.
	 */
	private float appliToCanvas(float y) {

		if (y>(heightParents-30)) {
			if (perspective != null) {
			
				perspective.setMaxTransactionY(y - (heightParents-30));
				return perspective.getmSurfaceTranslationY();
			}
		} else {
			if (perspective != null) {
				perspective.setMaxTransactionY(0);
				perspective.resetTransactionY();
				return 0;
			}

		}
		return 0;
	}

	public void run(Canvas canvas, Paint paint) {
		// The list is reused across frames, so it is cleared here; otherwise drawChar would keep
		// appending to stale positions.
		if (mListPoint == null) {
			mListPoint = new ArrayList<PointF>();
		}else {
			mListPoint.clear();
		}
		
		paint.setStrokeWidth(2);
		try {
			paint.setTypeface(Utils.fontDefault);
		} catch (Exception e) {
			Utils.LOG("Error: settype");
		}
		canvas.drawColor(MainAppliction.getInstance().getContext().getResources().getColor(android.R.color.transparent));
		String values = getValues();
		drawMain(canvas, paint, 2, heightLine, values);
	}

	private float[] measurChar(Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds("8", 0, 1, bounds);
		int h = bounds.height();
		int w = bounds.width();
		return new float[] { w, h };
	}

	synchronized
	private void drawMain(Canvas canvas, Paint paint, float xStart,
			float yStart, String values) {
		paint = setUpPaint(paint, values);
		float x = xStart;
		float[] cMeasure = measurChar(paint);
		float charW = cMeasure[0];
		float charH = cMeasure[1];
		// Line pitch is the glyph height of "8" plus 25 pixels, the same step used for every wrap
		// here and in getHeightDraw.
		float yHeightLine = charH + 25;
		float yDraw = yHeightLine;
		// Dry run of the same wrapping that returns the baseline of the last line and, as a side
		// effect, updates yContro, so the yContro checks must come after this call.
		float heightDraw = getHeightDraw(values, yDraw, charW, charH);
	
		// Shifts all lines up so that the '|' line ends 5 pixels above the bottom edge.
		if (yContro > heightParents) {
			yDraw = yDraw - (yContro - heightParents +5);
		}
		
		if (yContro < 0) {
			yDraw += charH + 25;
		}
		yDraw = yDraw + appliToCanvas(heightDraw);
		// When the text is taller than the view but the offset would leave its last line above the
		// bottom edge, the last line is pinned to the bottom.
		if (heightDraw > heightParents && (yDraw + heightDraw) < heightParents) {
			yDraw = heightParents - heightDraw;
		}
		
		// Never starts lower than the first line's baseline, so scrolling cannot push the text
		// down past the top.
		if (yDraw > yHeightLine)
			yDraw = yHeightLine;

		for (int i = 0; i < values.length(); i++) {
			char cha = values.charAt(i);

			// wrap before an operator when the following operand would not fit on the line
			if (cha == '+' || cha == '\u00d7'
					|| cha == Constan.CHIA_R_CH || cha == ':' || cha == '\u00f7'
					|| cha == '-' || cha == '\u221a') {
				// Estimates the width of the operator plus the operand that follows it. For
				// "12+345-6" at i=2, chaLen is 4, and with charW 40 the estimate is 4*(40+6)+16 =
				// 200 pixels. If that would pass widthParents-20, the operator starts a new line,
				// which keeps it together with its operand.
				int chaLen = countChar(values, i);
				float lenNextChar = chaLen * (charW + paddingNum) + 16;
				if ((x + lenNextChar) > (widthParents - 20)) {
					yDraw += charH + 25;
					x = 2;
				}
			}

			// Hard wrap, for runs with no operator, once x passes widthParents-50.
			if (x > (widthParents - 50)) {
				yDraw += charH + 25;
				x = 2;
			}

			x += drawChar(canvas, paint, cha, x, yDraw, charW);
			x = x + paddingNum;
		}

	}

	/**
	 * Returns the distance from i to the next operator after it, or to the end of the string when
	 * none follows, so the result is at least 1.
	 */
	private int countChar(String values, int i) {
		int len = values.length();
		for (int j = i + 1; j < len; j++) {
			char cha = values.charAt(j);
			if (cha == '+' || cha == '\u00d7'
					|| cha == Constan.CHIA_R_CH || cha == ':'
					|| cha == '\u00f7' || cha == '-'
					|| cha == '\u221a') {
				return (j - i);
			}
		}
		return len - i;
	}
	
	/**
	 * Repeats drawMain's wrapping rules without drawing, approximating each character's advance
	 * from charW, and returns the baseline of the last line. For example, a start of 100 with two
	 * wraps of pitch 75 returns 250.
	 */
	private float getHeightDraw(String values, float yDraw,float charW,float charH) {
		float lenH = 2;
		yContro = 0;
		
		for (int i = 0; i < values.length(); i++) {
			char cha = values.charAt(i);

			if (cha == '+' || cha == '\u00d7'
					|| cha == Constan.CHIA_R_CH || cha == ':'
					|| cha == '\u00f7' || cha == '-' || cha == '\u221a') {
				int chaLen = countChar(values, i);
				float lenNextChar = chaLen * (charW + paddingNum) + 16;
				if ((lenH+lenNextChar) > (widthParents - 20)) {
					yDraw += charH + 25;
					lenH = 2;
				}
			}
			
			if(lenH > (widthParents-50)) {
				yDraw += charH + 25;
				lenH = 2;
			}
			// With several '|' characters, the last one wins.
			if (cha == '|') {
				yContro = yDraw;
			}
		
			if (cha == '+' || cha == '\u00d7'
					|| cha == Constan.CHIA_R_CH || cha == ':'
					|| cha == '\u00f7' || cha == '-'
					|| cha == '%') {
				lenH += charW + paddingNum + 16;
			} else if (cha == '.' || cha == ',') {
				lenH += charW / 2 + paddingNum;
			} else if (cha == ' ') {
				lenH += (paddingNum * 3);
			} else
				lenH += charW + paddingNum;
		}
		return yDraw;
	
	}
	
	
	

	/**
	 * Keeps size 90 when there are fewer than 10 characters or len*charW fits one line of
	 * widthParents-50. Otherwise it uses 70 if the text fits three such lines, and 60 if not.
	 * Example: with width 1080, 25 characters of width 50 give 1250 > 1030, so the size drops to
	 * 70. The paint is changed in place and also returned.
	 */
	private Paint setUpPaint(Paint p, String values) {
		int len = values.length();
		p.setTextSize(textSize1);

		if (len < 10) {
			return p;
		}

		float[] cMeasure = measurChar(p);
		float charW = cMeasure[0];
		float tong = len * charW;

		if (tong < (widthParents - 50)) {

			return p;
		}

		p.setTextSize(textSize2);
		cMeasure = measurChar(p);
		charW = cMeasure[0];
		tong = len * charW;

		if (tong < (widthParents - 50) * 3) {
			return p;
		}
		p.setTextSize(textSize3);
		return p;
	}

	

	/**
	 * Returns the horizontal advance, to which the caller adds paddingNum. Operators, parentheses
	 * and '|' take the operator colour and all other characters take the text colour. Operators
	 * get side offsets, '.' and ',' advance half a width, and a space draws nothing but advances
	 * 2*paddingNum.
	 */
	private float drawChar(Canvas canvas, Paint p, char cha, float x, float y,
			float w) {
		float charW = 0;
		if (cha == ':' || cha == '\u00f7')
			x += 4;
		if (cha == '+' || cha == '-'
				|| cha == '\u00d7' || cha == Constan.CHIA_R_CH
				|| cha == ':' || cha == '\u00f7'
				|| cha == '(' || cha == ')'
				|| cha == '|') {
			p.setColor(GetColor.ofDau());
		} else {
			p.setColor(GetColor.ofTextManHinh());
		}

		String cha1;
		if (cha == '+' || cha == '\u00d7'
				|| cha == Constan.CHIA_R_CH || cha == ':'
				|| cha == '\u00f7') {

			charW = w + 8 + 8;
			cha1 = String.valueOf(cha);
			
			canvas.drawText(cha1, x + 8, y, p);
			addListPoint(cha, x+8, y);
		} else if (cha == '-') {
			charW = w + 2;
			cha1 = String.valueOf(cha);

			canvas.drawText(cha1, x + 14, y, p);
			addListPoint(cha, x+14, y);
		} else if (cha == '%') {
			charW = w + 13 + 3;
			cha1 = String.valueOf(cha);	
			canvas.drawText(cha1, x + 3, y, p);
			addListPoint(cha, x + 3, y);
		} else if (cha == '.' || cha == ',') {
			charW = w / 2;
			cha1 = String.valueOf(cha);
			canvas.drawText(cha1, x, y, p);
			addListPoint(cha, x, y);
		} else if (cha == ' ') {
			charW = paddingNum * 2;
		} else {
			cha1 = String.valueOf(cha);	
			canvas.drawText(cha1, x, y, p);
			addListPoint(cha, x, y);
			charW = w;
		}
		return charW;
	}

	/**
	 * Only the listed characters record a position; other letters, ',', '|' and spaces leave no
	 * entry, so list indices do not line up with string indices.
	 */
	private void addListPoint(char cha,float xStart,float yStart) {
		 if ( cha == '0' || cha == '1'
				|| cha == '2' || cha == '3' || cha == '4' || cha == '5'
				|| cha == '6' || cha == '7' || cha == '\u221a' || cha == '8'
				|| cha == '9' || cha == 'P' || cha == '\u03c0'
				|| cha == 'C' || cha == 'e' || cha == '('
				|| cha == ')' || cha == '^' || cha == '+'
				|| cha == '-' || cha == '\u00d7'
				|| cha == Constan.CHIA_R_CH || cha == ':'
				|| cha == '\u00f7' || cha == '.'
				|| cha == '!' || cha == 'X' || cha == '\u25a1'
				|| cha=='%') {
			mListPoint.add(new PointF(xStart,yStart));
			
		}
	}
}
