/*
 * Runs a standard calculator screen. Key presses edit an expression string that carries a "|"
 * cursor marker. Each edit is normalized on the calling thread: implicit multiplication is added,
 * the cursor is placed and an undo snapshot may be taken. The string is then handed to a worker
 * thread and posted back to the UI thread for MyMathStand to draw. Results come from
 * Utils2.getKetQua: live in background AsyncTasks while typing, and synchronously on "=", which
 * also records history and stores the answer for Ans. A memory value M lives in PreferenApp, and
 * the expression is persisted on pause and restored on the next resume.
 */
package com.dorvanex.caculator.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvanex.caculator.Constan;
import com.dorvanex.caculator.MainAppliction;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.Utils;
import com.dorvanex.caculator.Utils2;
import com.dorvanex.caculator.UtilsNew;
import com.dorvanex.caculator.ban_phim.BanPhimStand;
import com.dorvanex.caculator.csdl.StandHistoryDB;
import com.dorvanex.caculator.grapfic.DrawStand;
import com.dorvanex.caculator.grapfic.MyMathStand;
import com.dorvanex.caculator.grapfic.Perspective2;
import com.dorvanex.caculator.grapfic.TouchListenerDrawMath;
import com.dorvanex.caculator.model.HistoryStand;
import com.dorvanex.caculator.model.ModelUndo;
import com.dorvanex.caculator.my_view.DialogResultDetail;
import com.dorvanex.caculator.preferen.PreferenApp;
import com.dorvanex.caculator.theme.GetColor;
import com.dorvanex.caculator.undo.Undo;
import com.dorvanex.caculator.view.MyTextResult;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

public class FragStand extends AdsBaseFragment {

	/**
	 * Maps touch drags onto the drawing surface; shared by DrawStand and the touch listener, so
	 * both see the same transform.
	 */
	private Perspective2 mPerspective;
	/**
	 * Holds (expression, cursor position) snapshots; only edits shown with isAddUndo true push
	 * one.
	 */
	private Undo mUndo;

	/**
	 * Expression being edited, with "|" marking the cursor; the initial value is an empty
	 * expression with the cursor only.
	 */
	private String mValues = "|";
	/**
	 * Text of the last "=" or MR result, substituted in parentheses wherever the Ans marker
	 * appears; while empty the Ans key does nothing.
	 */
	private String mAns = "";

	/**
	 * Dat bien nay len true sau khi an phim = hoac MR. Khi nhan phim Ans tu ban
	 * phim, se kiem tra bien nay, neu isAns = true thi Xoa het ky tu cu, dat
	 * chuoi thanh Ans.
	 */
	private boolean isAns = false;
	/** Khi an phim bang thi se dat bien nay len true */
	private boolean isClickBang = false;
	/** Bien nay luu vi tri cua |. khi thay doi vi tri dau nhay, thi luu gia tri vao bien */
	private int position = 0;

	/** Hien thi de ve noi dung tren ve do thi */
	private View mView;
	/**
	 * History list screen, created once and reused each time history is opened; it calls back into
	 * the public clickMenu methods.
	 */
	private FragHistoryStand frag;
	private BanPhimStand mBanPhimStand;

	/**
	 * Result area container, recoloured by updateNight.
	 */
	private LinearLayout manHinh;

	/**
	 * Its tag keeps the unformatted result, while its text shows the formatted one.
	 */
	private MyTextResult mTvKetQua;

	private MyMathStand myMathStand;

	public static FragStand newInstance() {
		return new FragStand();
	}

	/**
	 * Builds the views before the keyboard, because updateNight later relies on both being set.
	 */
	@Override
	protected void processCreateView(View rootView) {
		init(rootView);
		mBanPhimStand = new BanPhimStand(rootView, this);
	}

	@Override
	protected View getRootView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.layout_stand, container, false);
	}

	/**
	 * Wires the drawing pipeline: the tag of mView carries the text DrawStand renders onto
	 * MyMathStand through mPerspective. A drag only asks for a redraw. A tap moves the cursor to
	 * the nearest drawn character and resets the vertical translation.
	 */
	private void init(View view) {
		mUndo = new Undo();

		frag = FragHistoryStand.newIntance();
		frag.setFragStand(this);

		mView = new View(getActivity());
		mView.setTag("|");

		DrawStand myDraw = new DrawStand(mView);
		myMathStand = (MyMathStand) view.findViewById(R.id.draw_calculation_stand);
		myMathStand.setDrawStand(myDraw);

		mPerspective = new Perspective2(myMathStand.getHolder());
		myDraw.setPerspective(mPerspective);

		TouchListenerDrawMath touchListen = new TouchListenerDrawMath(mPerspective);
		touchListen.setTouchViewListener(new TouchListenerDrawMath.touchViewListener() {

			@Override
			public void touchListener() {
				myMathStand.invalidate();
			}
		});

		touchListen.setTickListener(new TouchListenerDrawMath.tickListener() {

			@Override
			public void tickListener(PointF pointF) {
				tickToPoint(pointF);
				mPerspective.resetTransactionY();
			}
		});
		myMathStand.setOnTouchListener(touchListen);

		manHinh = (LinearLayout) view.findViewById(R.id.manhinh);

		mTvKetQua = (MyTextResult) view.findViewById(R.id.tv_ketqua);
		// Tapping the result opens the detail screen with the tagged raw value; an empty or
		// cleared result does nothing.
		mTvKetQua.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String obj = (String) v.getTag();
				if (UtilsNew.isEmty(obj))
					return;
				showDialogDetail(obj);
			}
		});
	}

	/**
	 * Sends the raw result and its Utils.myFormat version as two extras to DialogResultDetail.
	 */
	public void showDialogDetail(String str) {
		String str2 = Utils.myFormat(str);
		Intent intent = new Intent(getActivity(), DialogResultDetail.class);
		intent.putExtra("keysendecimal", str);
		intent.putExtra("keysenscientific", str2);
		startActivity(intent);
	}

	/**
	 * A tap after "=" ends the finished-result state, so the next key edits at the tapped spot
	 * instead of replacing the expression.
	 */
	private void tickToPoint(PointF pointF) {
		position = getLocation(pointF);
		if (isClickBang) {
			isClickBang = false;
			isAns = false;
		}
		// Repositions the cursor without recording an undo step.
		show(false);
	}

	/**
	 * Converts the index of the nearest drawn point into a character index in mValues. Drawable
	 * characters count one each, and the listed inverse and hyperbolic function characters count
	 * two, since they take two drawn points but can never be returned themselves. A nearest point
	 * of 0, or an index beyond the string, yields 0, which puts the cursor at the start.
	 */
	private int getLocation(PointF pointF) {
		int indexTouch = getIndextTouch(pointF);
		if (indexTouch > 0) {
			int index = 0;
			for (int i = 0, length = mValues.length(); i < length; i++) {
				char ch = mValues.charAt(i);
				if (ch == '0' || ch == '1' || ch == '2' || ch == '3' || ch == '4' || ch == '5'
						|| ch == '6' || ch == '7' || ch == '\u221a' || ch == '8' || ch == '9'
						|| ch == 'P' || ch == '\u03c0' || ch == 'C' || ch == 'e' || ch == '('
						|| ch == ')' || ch == '^' || ch == '+' || ch == '-' || ch == '\u00d7'
						|| ch == Constan.CHIA_R_CH || ch == ':' || ch == '\u00f7' || ch == '.'
						|| ch == '!' || ch == 'X' || ch == '\u25a1' || ch == '%') {
					if (index == indexTouch) {
						return i;
					}
					index++;
				} else if (ch == Constan.SIN_TRU_CH || ch == Constan.COS_TRU_CH || ch == Constan.TAN_TRU_CH
						|| ch == Constan.SINH_TRU_CH || ch == Constan.COSH_TRU_CH || ch == Constan.TANH_TRU_CH) {
					index += 2;
				}
			}
		}
		return 0;
	}

	/**
	 * Linear search by Euclidean distance over the points MyMathStand last drew; on a tie the
	 * earlier point wins. Returns 0 when nothing has been drawn.
	 */
	private int getIndextTouch(PointF cPoint) {
		List<PointF> lsPoint = myMathStand.getListPoint();
		if (lsPoint == null || lsPoint.size() <= 0)
			return 0;

		int index = 0;
		PointF point = lsPoint.get(0);
		double distanMin = Math.sqrt(Math.pow(cPoint.x - point.x, 2) + Math.pow(cPoint.y - point.y, 2));
		for (int i = 1, size = lsPoint.size(); i < size; i++) {
			PointF myPoint = lsPoint.get(i);
			double distan2 = Math.sqrt(Math.pow(cPoint.x - myPoint.x, 2) + Math.pow(cPoint.y - myPoint.y, 2));
			if (distan2 < distanMin) {
				distanMin = distan2;
				index = i;
			}
		}
		return index;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateNight();
		// The flag is cleared before restoring, so the saved expression is loaded only once per
		// pause.
		if (getIsSaveWorking()) {
			saveisSaveWorking(false);
			continueWorking();
		}
	}

	@Override
	public void updateNight() {
		frag.updateNight();
		mTvKetQua.setTextColor(GetColor.ofTextManHinh());
		manHinh.setBackgroundResource(GetColor.bgManHinh());
		mBanPhimStand.updateNight();
	}

	/**
	 * Always re-places the cursor marker before drawing.
	 */
	private void show(boolean isAddUndo) {
		show(true, isAddUndo);
	}

	/** Phuong thuc hien thi value len ve do thi */
	private void show2(final String values) {
		// This is called from a worker thread, so drawing is posted back to the UI thread. mView's
		// tag, which is handed to DrawStand, is replaced on each call.
		Activity activity = getActivity();
		if (activity == null)
			return;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mView.setTag(updateShow(values));
				myMathStand.invalidate();
				myMathStand.resetDraw();
			}
		});
	}

	/**
	 * xuly runs on the caller's thread, so mValues and position are final before the worker thread
	 * starts; only the drawing is deferred.
	 */
	private void show(boolean needUpdateContro, boolean isAddUndo) {
		xulyString(new RunnableWithString() {

			@Override
			public void run(String obj) {
				show2(obj);
			}
		}, needUpdateContro, isAddUndo);
	}

	abstract class RunnableWithString {
		public abstract void run(String obj);
	}

	/**
	 * The thread just forwards the formatted string; show2 then posts to the UI thread.
	 */
	private void xulyString(final RunnableWithString runable, final boolean needUpdateContro, final boolean isAddUndo) {
		final String values = xuly(needUpdateContro, isAddUndo);
		new Thread("loadBitmapFromFileAndRun") {
			public void run() {
				runable.run(values);
			};
		}.start();
	}

	/** Phuong thuc xu ly du lieu, dinh dang du lieu, format so */
	private String xuly(boolean needUpdateContro, boolean isAddUndo) {
		mValues = fixValues(mValues);
		mValues = fixValues2(mValues);
		if (needUpdateContro)
			updateContro();

		if (isAddUndo)
			mUndo.addUndo(mValues, position);

		return format(mValues);
	}

	/** format tung so trong mValues */
	private String format(final String values) {
		String value = Utils.addZ("" + values);
		String result = "";

		int begin = 0;
		for (int i = 0, size = value.length(); i < size; i++) {
			char ch = value.charAt(i);
			if (ch == '\u00d7' || ch == '\u00f7' || ch == '+' || ch == '-'
					|| ch == '\u221a' || ch == '(' || ch == '^'
					|| ch == ')' || ch == '%' || ch == '|') {
				int indexofdot = value.substring(begin, i).indexOf(".");
				if (indexofdot >= 0) {
					String str1 = value.substring(begin, i);
					String str2 = str1.substring(0, indexofdot);
					String str3 = str1.substring(indexofdot + 1);
					result += format2(Utils.removeZ(str2))
							+ "." + Utils.removeZ(str3) + ch;
					begin = i + 1;
				} else {
					result += format2(Utils.removeZ(value.substring(begin, i))) + ch;
					begin = i + 1;
				}

			} else if (i == value.length() - 1) {
				String str1 = value.substring(begin, i + 1);
				int indexofdot = str1.indexOf(".");
				if (indexofdot >= 0) {
					String str2 = str1.substring(0, indexofdot);
					String str3 = str1.substring(indexofdot + 1);
					result += format2(Utils.removeZ(str2))
							+ "." + Utils.removeZ(str3);
				} else {
					result += format2(Utils.removeZ(str1));
				}
			}
		}
		return result;
	}

	/**
	 * Inserts the separator every three digits from the right, counting only the part before an
	 * "E" exponent. With a comma separator, "1234567" starts at length 6, then 4, so it becomes
	 * "1234,567" and then "1,234,567". Values of three characters or fewer come back unchanged.
	 */
	private static String format2(final String value) {
		int length = value.length() - 1;
		if (length < 3)
			return value;

		String KyTuPhanCach = Utils.getThousandSacparator();
		String result = value;
		if (result.contains("E"))
			length = result.indexOf("E") - 1;

		length = length - 2;
		while (length > 0) {
			result = result.substring(0, length) + KyTuPhanCach + result.substring(length);
			length = length - 3;
		}
		return result;
	}

	/** Them dau nhan vao truoc cac ky tu (, Căn, pi khi dung sau mot so */
	private String fixValues(final String data) {
		String values = data;
		for (int i = 1; i < values.length(); i++) {
			char ch = values.charAt(i);
			char ch2 = values.charAt(i - 1);
			if ((ch == '(' || ch == '\u221a' || ch == '\u03c0')
					&& UtilsNew.isNumber(ch2)) {
				values = values.substring(0, i) + "\u00d7" + values.substring(i);
				if (position >= i) {
					position++;
				}
			}
		}
		return values;
	}

	/** Them dau nhan vao sau cac ky tu ), pi, % khi sau do la mot so */
	private String fixValues2(final String data) {
		// For example, ")3" becomes ")×3". The loop stops before the last character because it
		// looks one character ahead.
		String values = data;
		for (int i = 1; i < values.length() - 1; i++) {
			char ch = values.charAt(i);
			if (ch == ')' || ch == '\u03c0' || ch == '%') {
				char ch2 = values.charAt(i + 1);
				if (UtilsNew.isNumber(ch2)) {
					values = values.substring(0, i + 1) + "\u00d7" + values.substring(i + 1);
					if (position >= i) {
						position++;
					}
				}
			}
		}
		return values;
	}

	/** Dinh dang lai chuoi luu cho de ve */
	private String updateShow(String value) {
		value = value + "";
		if (value.contains(Constan.ANS)) {
			value = value.replaceAll(Constan.ANS, "Ans");
		}
		return value;
	}

	/** Tim va set dau | vao dung vi tri position */
	private void updateContro() {
		while (mValues.contains("|")) {
			int index = mValues.indexOf("|");
			if (index >= 0) {
				StringBuilder mBuilder = new StringBuilder(mValues);
				mBuilder.deleteCharAt(index);
				mValues = mBuilder.toString();
			}
		}
		if (position > mValues.length())
			position = mValues.length();

		if (mValues.length() > 0)
			mValues = mValues.substring(0, position) + "|" + mValues.substring(position);
		else
			mValues = "|";
	}

	/** Them cac ky tu vao mValues tai vi tri position */
	private void addChar(String s) {
		int index = mValues.indexOf("|");
		if (index > 0) {
			StringBuilder mBuilder = new StringBuilder(mValues);
			mBuilder.deleteCharAt(index);
			mValues = mBuilder.toString();
		}
		mValues = mValues.substring(0, position) + s + mValues.substring(position);
		position += s.length();
	}

	/** Xu ly khi an mot nut tren ban phim */
	public void touchNut(int resource) {
		String str = getString(resource);
		if (str.equalsIgnoreCase("del")) {// Xoa 1 ky tu
			clickXoa();
		} else if (str.equalsIgnoreCase("ac")) {
			clickAc();
		} else if (str.equals("=")) {
			clickBang();
		} else if (str.equalsIgnoreCase("Ans")) {
			clickAns();
		} else if (str.equalsIgnoreCase("mc")) {
			clickMc();
		} else if (str.equalsIgnoreCase("mr")) {
			clickMr();
		} else if (str.equalsIgnoreCase("m+")) {
			clickMCong();
		} else if (str.equalsIgnoreCase("m-")) {
			clickMTru();
		} else if (str.equalsIgnoreCase("his")) {
			clickHis();
		} else if (str.equalsIgnoreCase("◁")) {
			clickLeft();
		} else if (str.equalsIgnoreCase("▷")) {
			clickRight();
		} else if (str.equalsIgnoreCase("Paste")) {
			clickPaste();
		} else if (str.equalsIgnoreCase("Undo")) {
			clickUndo();
		} else
			clickNut(str);
	}

	/**
	 * Restores a snapshot with show(false), so the undo itself is not recorded as a new step; the
	 * live result is then recomputed.
	 */
	private void clickUndo() {
		ModelUndo undo = mUndo.getUndo();
		if (undo != null) {
			mValues = undo.calculation();
			position = undo.position();
			show(false);
			getKetQua();
		}
	}

	/**
	 * Any failure reading the clipboard or converting it with Utils.fixResult ends in the toast
	 * instead of an insert.
	 */
	private void clickPaste() {
		try {
			String temp = Utils2.getClipboard(getActivity()).toString();
			temp = Utils.fixResult(temp);
			clickNut(temp);
		} catch (Exception e) {
			showToast("Clipboard is not number");
		}
	}

	/** Di chuyen con tro sang trai */
	private void clickLeft() {
		MainAppliction.getInstance().touchNut();
		showKetQua("");
		if (isClickBang) {
			isClickBang = false;
			isAns = false;
		} else if (position > 0) {
			position--;
		} else
			position = mValues.length();

		show(false);
		getKetQua();
	}

	/** Di chuyen con tro sang phai */
	private void clickRight() {
		MainAppliction.getInstance().touchNut();
		showKetQua("");
		if (isClickBang) {
			isClickBang = false;
			isAns = false;
		} else if (position < mValues.length() - 1) {
			position++;
		} else
			position = 0;
		show(false);
		getKetQua();
	}

	private void clickMc() {
		setM("0");
		showNotifi();
	}

	/**
	 * Loads M as the whole expression and sets the same flags "=" sets, so the next digit replaces
	 * it and the next operator chains onto Ans.
	 */
	private void clickMr() {
		mValues = getM().toString();
		position = mValues.length();
		show(true);
		showKetQua(getM().toString());
		mAns = getM() + "";
		isAns = true;
		isClickBang = true;
	}

	/**
	 * ketQua yields "0" both for a zero result and for a failed evaluation, so neither changes M.
	 * UNLIMITED keeps the sum exact.
	 */
	private void clickMCong() {
		String temp = ketQua();
		if (!temp.equals("0")) {
			BigDecimal b = new BigDecimal(temp, MathContext.UNLIMITED);
			b = getM().add(b, MathContext.UNLIMITED);
			setM(b.toString());
			showNotifi();
		}
	}

	private void clickMTru() {
		String temp = ketQua();
		if (!temp.equals("0")) {
			BigDecimal b = new BigDecimal(temp, MathContext.UNLIMITED);
			b = getM().subtract(b, MathContext.UNLIMITED);
			setM(b.toString());
			showNotifi();
		}
	}

	private void clickHis() {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.anim_show_his, 0);
		transaction.replace(R.id.frag_scientific, frag);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/** Hien thi toast */
	private void showNotifi() {
		showToast(getString(R.string.saved) + " M = " + getM());
	}

	/** Tra ve gia tri M trong SharedPreferences */
	private BigDecimal getM() {
		String m = PreferenApp.getInstance().getString("savem", "0");
		BigDecimal b = new BigDecimal(m, MathContext.DECIMAL128);
		BigDecimal b2 = new BigDecimal(0);
		if (b.compareTo(b2) == 0)
			return b2;
		else
			return b;
	}

	/** Luu gia tri vao M trong SharedPreferences */
	private void setM(String m) {
		PreferenApp.getInstance().putValue("savem", m);
	}

	/** Xu ly khi an phim = tren ban phim */
	private void clickBang() {
		MainAppliction.getInstance().playSoundVut();
		clickBangStan();
	}

	/**
	 * Ans markers are replaced by "(" + mAns + ")", one character at a time. History is written
	 * only for a new expression or one that uses Ans, so pressing "=" again on a plain expression
	 * adds no duplicate. On success, the result becomes the new Ans and the expression is redrawn
	 * without a cursor and without an undo step. Any evaluation error shows "Error" and leaves all
	 * state unchanged.
	 */
	private void clickBangStan() {
		String phepToan = mValues + "";
		while (phepToan.contains(Constan.ANS)) {
			int index = phepToan.indexOf(Constan.ANS);
			phepToan = phepToan.substring(0, index) + "(" + mAns + ")"
					+ phepToan.substring(index + 1, phepToan.length());
		}

		try {
			if (phepToan.contains("|"))
				phepToan = Utils.xoaNhay(phepToan);

			while (phepToan.contains(Constan.ANS)) {
				int index = phepToan.indexOf(Constan.ANS);
				phepToan = phepToan.substring(0, index) + "(" + mAns + ")"
						+ phepToan.substring(index + 1, phepToan.length());
			}

			String ketQua = Utils2.getKetQua(phepToan);
			showKetQua(ketQua);

			if (isClickBang == false || mValues.contains(Constan.ANS))
				StandHistoryDB.getInstances().insertHistory(
						new HistoryStand(0, phepToan, ketQua, System.currentTimeMillis() + ""));

			mAns = ketQua;
			isAns = true;
			isClickBang = true;

			mValues = Utils.xoaNhay(mValues);
			show(false, false);
		} catch (Exception e) {
			showKetQua("Error");
		}
	}

	/**
	 * Right after "=" or MR, the expression becomes just the Ans marker with the cursor after it;
	 * otherwise the marker is inserted at the cursor. isAns is cleared either way, so a second
	 * press inserts rather than replaces.
	 */
	private void clickAns() {
		if (isClickBang) {
			isClickBang = false;
		}
		if (!UtilsNew.isEmty(mAns)) {
			if (isAns) {
				mValues = Constan.ANS;
				position = 1;
				show(true);
			} else {
				clickNut(Constan.ANS);
			}
		}
		isAns = false;
	}

	/**
	 * With the marker at position, the character at position - 1 is the one left of the cursor, so
	 * the marker itself survives the cut.
	 */
	private void clickXoa() {
		isClickBang = false;
		isAns = false;
		if (mValues.length() > 0 && position > 0) {
			mValues = mValues.substring(0, position - 1) + mValues.substring(position);
			position--;
			show(true);
			getKetQua();
		}
	}

	/**
	 * An unfinished expression is saved to history in the background before clearing; a finished
	 * one was already saved by "=".
	 */
	private void clickAc() {
		if (!isClickBang) {// Dang tinh toan do, chua bam =
			new TaskSaveHisWhenAc(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mValues);
		}

		isClickBang = false;
		isAns = false;
		mValues = "|";
		position = 0;
		show(true);
		showKetQua("0");
	}

	/**
	 * After "=", an arithmetic operator starts "Ans" + operator so the result is chained; for
	 * example, "+" gives Ans+. Any other key starts a fresh expression. The cursor goes to the end
	 * in both cases.
	 */
	private void clickNut(String s) {
		MainAppliction.getInstance().touchNut();
		showKetQua("");
		if (isClickBang) {
			isClickBang = false;
			isAns = false;
			if (s.equals("+") || s.equals("-") || s.equals("×") || s.equals(":") || s.equals("÷") || s.equals(Constan.CHIA_R)) {
				mValues = Constan.ANS + s;
			} else
				mValues = s;
			position = mValues.length();
		} else
			addChar(s);
		show(true);
		getKetQua();
	}

	/** Tinh ket qua cua mValues trong nen roi hien thi */
	private void getKetQua() {
		new TaskGetKetQua(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mValues);
	}

	/** Cap nhat ket qua vao view va luu vao tag cua view */
	private void showKetQua(String str) {
		mTvKetQua.setTag(str);
		new TaskFromatResult(FragStand.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
	}

	/**
	 * Synchronous evaluation used by M+ and M- and by restore. It returns "0" on failure and
	 * blanks the result view.
	 */
	private String ketQua() {
		String ketQua = "0";
		String phepToan = mValues + "";
		if (phepToan.contains("|"))
			phepToan = Utils.xoaNhay(phepToan);
		while (phepToan.contains(Constan.ANS)) {
			phepToan = replaceAns(phepToan);
		}
		try {
			ketQua = Utils2.getKetQua(phepToan);
		} catch (Exception e) {
			showKetQua("");
		}
		return ketQua;
	}

	/**
	 * Results longer than 16 characters go through Utils.myFormat; shorter ones go through
	 * Utils.myFomatNoneDigit. The text is set only if the fragment still exists.
	 */
	private static class TaskFromatResult extends AsyncTask<String, Void, String> {

		private WeakReference<FragStand> ft;

		TaskFromatResult(FragStand myFragScientific) {
			ft = new WeakReference<FragStand>(myFragScientific);
		}

		@Override
		protected String doInBackground(String... params) {
			String temp = params[0];
			if (temp.length() > 16) {
				temp = Utils.myFormat(temp);
			} else
				temp = Utils.myFomatNoneDigit(temp);
			return temp;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			FragStand f = ft.get();
			if (f != null)
				f.mTvKetQua.setText(result);
		}
	}

	/**
	 * Evaluates a copy of the expression. A failure returns "", which blanks the result, and a
	 * result for an outdated expression is discarded.
	 */
	private static class TaskGetKetQua extends AsyncTask<String, Void, String> {

		private WeakReference<FragStand> ft;
		private String mPhepToan;

		TaskGetKetQua(FragStand myFragScientific) {
			ft = new WeakReference<FragStand>(myFragScientific);
		}

		@Override
		protected String doInBackground(String... params) {
			mPhepToan = "" + params[0];
			String phepToan = mPhepToan;
			if (phepToan.contains("|"))
				phepToan = Utils.xoaNhay(phepToan);
			while (phepToan.contains(Constan.ANS)) {
				phepToan = ft.get().replaceAns(phepToan);
			}
			String ketQua = "";
			try {
				ketQua = Utils2.getKetQua(phepToan);
			} catch (Exception e) {
			}
			return ketQua;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			FragStand f = ft.get();
			if (f != null && mPhepToan.equals(f.mValues))
				f.showKetQua(result);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		saveWorking();
	}

	/**
	 * Ans markers are expanded to their literal value first, so the stored expression does not
	 * depend on mAns. This also rewrites the live mValues.
	 */
	private void saveWorking() {
		saveisSaveWorking(true);
		while (mValues.contains(Constan.ANS)) {
			mValues = replaceAns(mValues);
		}
		PreferenApp.getInstance().putValue("save_working2", mValues);
	}

	/** luu gia tri bien isSave vao SharedPreferences. Da luu phep toan vao */
	private void saveisSaveWorking(boolean isSave) {
		PreferenApp.getInstance().putValue("issaveworking2", isSave);
	}

	private boolean getIsSaveWorking() {
		return PreferenApp.getInstance().getBoolean("issaveworking2", false);
	}

	/**
	 * The stored string normally holds the cursor marker, and its index becomes the cursor;
	 * without one the cursor goes to the end. The result is recomputed synchronously.
	 */
	private void continueWorking() {
		String data = PreferenApp.getInstance().getString("save_working2", "");
		mValues = data;

		position = mValues.indexOf("|");
		if (position < 0)
			position = mValues.length();
		isClickBang = false;
		show(true);
		String ketQua = ketQua();
		showKetQua(ketQua);
	}

	/**
	 * The history row's view carries its HistoryStand under id_send_object. The row's shown result
	 * is converted back to a plain number before being added to M.
	 */
	public void clickMenuMCong(View view) {
		HistoryStand history = (HistoryStand) view.getTag(R.id.id_send_object);
		if (history != null) {
			String temp = convertToRealValues(history.ketQua());
			BigDecimal b = new BigDecimal(temp, MathContext.UNLIMITED);
			setM("" + getM().add(b, MathContext.UNLIMITED));
			showNotifi();
		}
	}

	public void clickMenuMTru(View view) {
		HistoryStand history = (HistoryStand) view.getTag(R.id.id_send_object);
		if (history != null) {
			String temp = convertToRealValues(history.ketQua());
			BigDecimal b = new BigDecimal(temp, MathContext.UNLIMITED);
			setM("" + getM().subtract(b, MathContext.UNLIMITED));
			showNotifi();
		}
	}

	public void clickMenuCopy(View view) {
		HistoryStand history = (HistoryStand) view.getTag(R.id.id_send_object);
		if (history != null) {
			String temp = convertToRealValues(history.ketQua());
			Utils2.copy(getActivity(), temp);
		}
	}

	/** Chuyen ket qua hien thi ve gia tri thuc */
	private String convertToRealValues(String value) {
		return Utils.getKquaThuc(value.length() > 16 ? Utils.myFormat(value) : value);
	}

	/**
	 * Persists the loaded expression at once, then closes the history screen, even if the row
	 * carried no item.
	 */
	public void clickMenuEdit(View view) {
		HistoryStand history = (HistoryStand) view.getTag(R.id.id_send_object);
		if (history != null) {
			mValues = history.phepToan();
			position = mValues.length();
			saveWorking();
			show(true);
			showKetQua(history.ketQua());
		}
		isClickBang = false;
		closeHis();
	}

	private void closeHis() {
		getActivity().onBackPressed();
	}

	/**
	 * Replaces only the first Ans marker, dropping one character there; callers loop until none
	 * remain.
	 */
	private String replaceAns(String value) {
		int index = value.indexOf(Constan.ANS);
		return value.substring(0, index) + "(" + mAns + ")" + value.substring(index + 1, value.length());
	}

	/**
	 * Evaluates the cleared expression and stores it with its result. Evaluation or database
	 * failures are only logged, so such expressions are not saved.
	 */
	private static class TaskSaveHisWhenAc extends AsyncTask<String, Void, Void> {

		private WeakReference<FragStand> ft;

		TaskSaveHisWhenAc(FragStand myFragScientific) {
			ft = new WeakReference<FragStand>(myFragScientific);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				String phepToan = "" + params[0];
				if (phepToan.contains("|"))
					phepToan = Utils.xoaNhay(phepToan);
				while (phepToan.contains(Constan.ANS)) {
					phepToan = ft.get().replaceAns(phepToan);
				}
				String ketQua = Utils2.getKetQua(phepToan);

				StandHistoryDB.getInstances().insertHistory(
						new HistoryStand(0, phepToan, ketQua, System.currentTimeMillis() + ""));
			} catch (Exception e) {
				Utils.LOG("Error: " + e.getMessage());
			}
			return null;
		}

	}
}
